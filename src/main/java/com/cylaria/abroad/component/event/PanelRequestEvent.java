package com.cylaria.abroad.component.event;

/**
 * Posted by SlideBehavior when its panel is shown (0) or hidden (1).
 */
public class PanelRequestEvent {
    public final int value;

    public PanelRequestEvent(int value) {
        this.value = value;
    }
}
