/*
 * Mutable holder for a player's account identity, login signature, access token, role level and
 * avatar URIs, filled through setters and read back through matching getters with no checks of its
 * own. PlayerManager.checkPlayerSign reads the identity, signature, token and level fields and
 * posts them as one JSON body, so they should be set before that call. String and Uri fields stay
 * null until set.
 */
package com.dalnezo.player;

import android.net.Uri;

public class PlayerInfo {

	private String playerId;// 玩家帐号id
	private String displayName;// 玩家昵称
	private String signTs;// 签名时间戳
	private String playerSign;// 玩家签名校验
	private String accessToken;// appAccessToken
	private String openId;// openId
	private String unionId;// unionId
	private String openIdSign;// openId签名
	/**
	 * Defaults to 0 when never set; checkPlayerSign sends it as a decimal string, so an unset
	 * level goes out as "0".
	 */
	private int level;// 角色等级
	private Uri hiResImageUri;// 玩家高清头像地址
	private Uri iconImageUri;// 玩家头像地址
	private boolean hiResImageEnabled;// 玩家高清头像是否启用
	private boolean iconImageEnabled;// 玩家头像是否启用

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getSignTs() {
		return signTs;
	}

	public void setSignTs(String signTs) {
		this.signTs = signTs;
	}

	public String getPlayerSign() {
		return playerSign;
	}

	public void setPlayerSign(String playerSign) {
		this.playerSign = playerSign;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Uri getHiResImageUri() {
		return hiResImageUri;
	}

	public void setHiResImageUri(Uri hiResImageUri) {
		this.hiResImageUri = hiResImageUri;
	}

	public Uri getIconImageUri() {
		return iconImageUri;
	}

	public void setIconImageUri(Uri iconImageUri) {
		this.iconImageUri = iconImageUri;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getOpenIdSign() {
		return openIdSign;
	}

	public void setOpenIdSign(String openIdSign) {
		this.openIdSign = openIdSign;
	}

	/**
	 * Returns only the flag stored by setHasHiResImage and never looks at hiResImageUri, so a true
	 * result does not by itself mean the Uri is non-null.
	 */
	public boolean hasHiResImage() {
		return hiResImageEnabled;
	}

	/**
	 * Likewise reports only the setHasIconImage flag, independent of iconImageUri.
	 */
	public boolean hasIconImage() {
		return iconImageEnabled;
	}

	public void setHasHiResImage(boolean hasImage) {
		hiResImageEnabled = hasImage;
	}

	public void setHasIconImage(boolean hasImage) {
		iconImageEnabled = hasImage;
	}

}
