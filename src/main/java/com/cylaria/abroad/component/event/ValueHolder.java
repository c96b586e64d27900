/*
 * Gives read-only access to a private GiftMessage field through getValue.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.GiftMessage;

public class ValueHolder {
    private GiftMessage value;
    public GiftMessage getValue() {
        return value;
    }
}
