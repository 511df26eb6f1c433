// Stand-in for Huawei HMS JOS' Player (not served by any registry): a signed-in game player
// without images; its ids, token and signs are stand-in values derived from the player id.
package com.huawei.hms.jos.games.player;

import android.net.Uri;

public class Player {
    private final String displayName;
    private final String playerId;
    private final int level;
    private final String signTs;

    public Player(String displayName, String playerId, int level, String signTs) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.level = level;
        this.signTs = signTs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return level;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return "sign-" + playerId + "-" + signTs;
    }

    public String getOpenId() {
        return "open-" + playerId;
    }

    public String getUnionId() {
        return "union-" + playerId;
    }

    public String getAccessToken() {
        return "token-" + playerId;
    }

    public String getOpenIdSign() {
        return "sign-" + getOpenId();
    }

    public Uri getIconImageUri() {
        return null;
    }

    public Uri getHiResImageUri() {
        return null;
    }

    public boolean hasIconImage() {
        return false;
    }

    public boolean hasHiResImage() {
        return false;
    }
}
