/*
 * Immutable text with an optional UserInfo. The one-argument constructor sets extra to null, so
 * readers must check extra before using it.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.UserInfo;

public class MessageWithExtra {
    public final String text;
    public final UserInfo extra;

    public MessageWithExtra(String text) {
        this.text = text;
        this.extra = null;
    }

    public MessageWithExtra(String text, UserInfo extra) {
        this.text = text;
        this.extra = extra;
    }
}
