/*
 * Has no fields or methods; only its type tells instances apart.
 */
package com.cylaria.abroad.component.event;

public class CueEvent {
}
