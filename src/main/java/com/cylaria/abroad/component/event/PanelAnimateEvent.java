package com.cylaria.abroad.component.event;

/**
 * Posted by SlideBehavior when its panel starts to move: 0 shown, 1 hidden.
 */
public class PanelAnimateEvent {
    public final int value;

    public PanelAnimateEvent(int value) {
        this.value = value;
    }
}
