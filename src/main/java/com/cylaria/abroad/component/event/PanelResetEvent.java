/*
 * Has no fields, so an instance signals only through its type.
 */
package com.cylaria.abroad.component.event;

public class PanelResetEvent {
}
