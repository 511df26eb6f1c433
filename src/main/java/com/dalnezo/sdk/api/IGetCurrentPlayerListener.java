package com.dalnezo.sdk.api;

import com.dalnezo.player.PlayerInfo;

/**
 * Player lookup callback. A failure reports a numeric code plus a description.
 */
public interface IGetCurrentPlayerListener {
    /**
     * 接口调用成功时的回调
     * @param playerInfo 游戏玩家信息
     */
    public void onSuccess(PlayerInfo playerInfo);

    /**
     * 接口调用失败时的回调
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    public void onFailure(int errorCode, String errorDesc);
}
