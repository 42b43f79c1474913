// Stand-in for HMS game services: the player of a signed-in account.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }
}
