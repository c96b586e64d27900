/*
 * An empty class whose instances carry nothing but their type.
 */
package com.cylaria.abroad.component.event;

public class GameReadyEvent {
}
