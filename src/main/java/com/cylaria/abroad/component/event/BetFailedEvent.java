package com.cylaria.abroad.component.event;

/**
 * Posted by GameManager when a bet in the gold mode failed (result 2).
 */
public class BetFailedEvent {
}
