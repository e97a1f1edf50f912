/*
 * Gson-mapped reward entry whose item type is kept as a string and turned into the nested enum
 * only when asked for; the name and id getters return an empty string instead of null.
 */
package com.callavex.piano.wrappers.purchase;

import com.callavex.piano.utils.SimonLog;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class RewardItem {
	
	private static final String TAG = RewardItem.class.getSimpleName();
	
	@SerializedName("name")
	protected String name;
	@SerializedName("coinsEarned")
	protected Integer coinsEarned;
	@SerializedName("id")
	protected String id;
	@SerializedName("singleUse")
	protected boolean singleUse;
	@SerializedName("itemType")
	protected String itemType;
	
	public enum RewardItemType {
		SHARESONG,
		FBCONNECT,
		INITIALBALANCE,
		EMAILVERIFICATION,
		NEWVERSION,
		SING;
	}
	
	public String getName() {
		return name!=null?name:"";
	}
	
	/**
	 * Returns the boxed count as stored, so it is null when the "coinsEarned" key was absent.
	 */
	public Integer getCointsCount() {
		return coinsEarned;
	}
	
	public String getId() {
		return id!=null?id:"";
	}
	
	public boolean isSingleUse() {
		return singleUse;
	}
	
	
	/**
	 * Upper-cases the stored type with Locale.US, so "shareSong" maps to SHARESONG whatever the
	 * device locale is. An unknown type, or a null one (toUpperCase then throws), is logged and
	 * yields null, so callers must handle a null result.
	 */
	public RewardItemType getItemType(){
		RewardItemType result = null;
		try {
			result = RewardItemType.valueOf(itemType.toUpperCase(Locale.US));
		} catch (Exception e) {
			SimonLog.error(TAG, "Undefined item type: "+itemType);
		}
		return result;
	}
	
	
	
	@Override
	public String toString() {
		return "FacebookItem [name=" + name + ", coinsEarned=" + coinsEarned
				+ ", id=" + id + ", singleUse=" + singleUse + ", actionType="
				+ getItemType() + "]";
	}

}
