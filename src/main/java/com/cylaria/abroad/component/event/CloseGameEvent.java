package com.cylaria.abroad.component.event;

/**
 * Posted by a bet game that is over: its result came (RopeShootView) or its round ended (RecordLogView).
 */
public class CloseGameEvent {
}
