/*
 * Has no state, so an instance carries only its type.
 */
package com.cylaria.abroad.component.event;

public class MarkerEvent {
}
