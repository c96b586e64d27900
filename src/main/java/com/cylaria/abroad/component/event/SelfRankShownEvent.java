package com.cylaria.abroad.component.event;

/**
 * Posted by the rank detail screen when a page's own-rank card is shown again after a page change.
 */
public class SelfRankShownEvent {
}
