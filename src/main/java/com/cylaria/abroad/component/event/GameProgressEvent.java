package com.cylaria.abroad.component.event;

/**
 * Posted by a bet game (BetPanel) when a round's progress ends after it started.
 */
public class GameProgressEvent {
}
