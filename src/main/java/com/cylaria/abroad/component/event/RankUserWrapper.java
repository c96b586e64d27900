/*
 * Holds one public MemberStatus that callers can read or replace directly.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.MemberStatus;

public class RankUserWrapper {
    public MemberStatus user;

    public RankUserWrapper(MemberStatus user) {
        this.user = user;
    }
}
