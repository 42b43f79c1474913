// Stand-in for HMS game services: the player is the account signed in on the device.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class PlayersClient {
    /** The status code of a fetch when no account is signed in. */
    public static final int NOT_SIGNED_IN = 7400;
    /** Set by a test or the launcher: the status code that a fetch fails with; 0 is none. */
    public static int statusCode = 0;

    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthService.signedInAccount;
        int code = account == null ? NOT_SIGNED_IN : statusCode;
        return new Task<>(code == 0 ? new Player(account) : null, code);
    }
}
