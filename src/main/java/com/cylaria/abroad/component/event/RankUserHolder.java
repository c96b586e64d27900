/*
 * Wraps one MemberStatus reference that is public and can be reassigned after construction.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.MemberStatus;

public class RankUserHolder {
    public MemberStatus user;

    public RankUserHolder(MemberStatus user) {
        this.user = user;
    }
}
