package com.cylaria.abroad.component.event;

/**
 * Posted by GameManager when a bet in the game-bean mode (game_type 2) failed (result 2).
 */
public class GameBetFailedEvent {
}
