package com.cylaria.abroad.component.event;

/**
 * Posted on the event bus when a gift marked big (is_big 1) is sent from the gift panel.
 */
public class BigGiftEvent {
}
