/*
 * Wraps one LiveRoomInfo reference that is public and can be reassigned after construction.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.LiveRoomInfo;

public class ItemHolder {
    public LiveRoomInfo item;

    public ItemHolder(LiveRoomInfo item) {
        this.item = item;
    }
}
