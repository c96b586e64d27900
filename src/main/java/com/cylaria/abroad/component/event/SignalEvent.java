/*
 * Has no members; an instance conveys only its type.
 */
package com.cylaria.abroad.component.event;

public class SignalEvent {
}
