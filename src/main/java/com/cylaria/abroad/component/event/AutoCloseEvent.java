package com.cylaria.abroad.component.event;

/**
 * Posted by a bet game whose result closes it by itself (FightingDragonView, isAutoCloseLive).
 */
public class AutoCloseEvent {
}
