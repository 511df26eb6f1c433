// Stand-in for Huawei HMS JOS' PlayersClientImpl (not served by any registry): the current player
// is a stand-in player, signed when asked for.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;

public class PlayersClientImpl {
    public Task<Player> getCurrentPlayer() {
        return Task.forResult(new Player("Stand-in Player", "standin-player-1", 1,
                String.valueOf(System.currentTimeMillis())));
    }
}
