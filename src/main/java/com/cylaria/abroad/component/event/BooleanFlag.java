/*
 * Holds one boolean; the no-argument constructor leaves enabled at its default false.
 */
package com.cylaria.abroad.component.event;

public class BooleanFlag {
    private boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public BooleanFlag() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
