/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.cylaria.abroad.component.event;

public class AlertEvent {
}
