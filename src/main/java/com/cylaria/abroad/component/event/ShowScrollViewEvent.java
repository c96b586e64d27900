package com.cylaria.abroad.component.event;

/**
 * Asks the scroll behaviours to bring back the view they last hid.
 */
public class ShowScrollViewEvent {
}
