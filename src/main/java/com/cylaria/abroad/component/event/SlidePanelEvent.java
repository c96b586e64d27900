package com.cylaria.abroad.component.event;

/**
 * Tells SlideBehavior where its panel goes: 0 shows it, 1 hides it, any other value puts it back
 * above its anchor.
 */
public class SlidePanelEvent {
    public final int value;

    public SlidePanelEvent(int value) {
        this.value = value;
    }
}
