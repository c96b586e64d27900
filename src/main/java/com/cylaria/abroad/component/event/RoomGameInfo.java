/*
 * Serializable pair of a room id and a PluginInfo, read through getters. Serializing it fails
 * unless the held PluginInfo is Serializable or null.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.PluginInfo;

import java.io.Serializable;

public class RoomGameInfo implements Serializable {
    String roomId;
    PluginInfo gameBean;

    public RoomGameInfo(String roomId, PluginInfo gameBean) {
        this.roomId = roomId;
        this.gameBean = gameBean;
    }

    public PluginInfo getGameBean() {
        return gameBean;
    }

    public String getRoomId() {
        return roomId;
    }
}
