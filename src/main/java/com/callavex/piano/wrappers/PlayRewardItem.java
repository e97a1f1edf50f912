package com.callavex.piano.wrappers;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.wrappers.purchase.RewardItem;
import com.google.gson.annotations.SerializedName;

/**
 * A reward item for a played song, from the same "rewardItems" setting: coinsEarned coins per
 * interval seconds played at the given level, scaled by the rate and capped at limit.
 */
public class PlayRewardItem extends RewardItem {

    @SerializedName("level")
    DifficultyLevel level;
    @SerializedName("interval")
    float interval;
    @SerializedName("limit")
    float limit;

    /**
     * Null for an item type that is not a play reward.
     */
    public PlayRewardItemType getRewardItemType() {
        for (PlayRewardItemType type : PlayRewardItemType.values()) {
            if (type.name().equalsIgnoreCase(itemType)) {
                return type;
            }
        }
        return null;
    }

    public DifficultyLevel getLevel() {
        return level;
    }

    public float getInterval() {
        return interval;
    }

    public int getCoinsEarned() {
        return coinsEarned != null ? coinsEarned : 0;
    }

    public float getLimit() {
        return limit;
    }
}
