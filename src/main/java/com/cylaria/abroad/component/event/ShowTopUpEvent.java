package com.cylaria.abroad.component.event;

/**
 * Asks the room page to open its top-up dialog.
 */
public class ShowTopUpEvent {
}
