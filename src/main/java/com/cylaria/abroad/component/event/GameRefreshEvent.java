package com.cylaria.abroad.component.event;

/**
 * Posted by GameManager when a game's state changed (a win, a lottery result): the game views
 * refresh.
 */
public class GameRefreshEvent {
}
