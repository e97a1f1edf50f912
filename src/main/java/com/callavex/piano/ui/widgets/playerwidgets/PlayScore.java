/*
 * Collects hit, miss and timing counters and a running score during play, then turns them into
 * coins. getCoinsAmount reads per-difficulty reward settings from SimonSettings and falls back to
 * a fixed formula when a setting is null.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.wrappers.PlayRewardItem;

public class PlayScore {
	private DifficultyLevel difficulty;
	private int score;
	private int missedHits;
	private int successfulHits;
	private int successfulTimings;
	private int failedTimings;
	/**
	 * Set only through setPlayedLength; getCoinsAmount compares it with 60 and divides it by the
	 * reward intervals.
	 */
	private int playedLength;
	
	public PlayScore(DifficultyLevel difficulty) {
		this.difficulty = difficulty;
	}
	
	public void setPlayedLength(int length) {
		playedLength = length;
	}
	
	public void addSuccessfulHit() {
		successfulHits++;
	}
	
	public void addScore(int score) {
		this.score += score;
	}
	
	public void reduceScore(int reduce) {
		score -= reduce;
	}
	
	public void addSuccessfulTiming() {
		successfulTimings++;
	}
	
	public void addFailedTiming() {
		failedTimings++;
	}
	
	public void addMissedHit() {
		missedHits++;
	}
	
	public int getScore() {
		return score;
	}
	
	public int getHitRate() {
		// With no hits and no misses this is 0/0, which gives NaN and casts to 0. For example, 45
		// hits and 5 misses give 90.
		return (int)(((float)successfulHits / (float)(missedHits + successfulHits)) * 100.0f);
	}
	
	public int getTimingRate() {
		return (int)(((float)successfulTimings / (float)(failedTimings + successfulTimings)) * 100.0f);
	}
	
	public int getCoinsAmount() {
		int coins = 0;
		
		float coinsTiming = 0.0f;
		float coinsHitRate = 0.0f;
		float coinsDuration = 0.0f;
		
		PlayRewardItem timingRewardItem = null;
		PlayRewardItem hitRateRewardItem = null;
		PlayRewardItem durationRewardItem = null;
		
		// A difficulty not listed leaves all three items null, so the fallback formulas apply; a
		// null difficulty throws in the switch.
		switch(difficulty) {
			case BEGINNER:
				hitRateRewardItem = SimonSettings.getInstance().getEasyHitRateReward();
				timingRewardItem = SimonSettings.getInstance().getEasyTimingReward();
				durationRewardItem = SimonSettings.getInstance().getEasyDurationReward();
				break;
				
			case INTERMEDIATE:
				hitRateRewardItem = SimonSettings.getInstance().getMediumHitRateReward();
				timingRewardItem = SimonSettings.getInstance().getMediumTimingReward();
				durationRewardItem = SimonSettings.getInstance().getMediumDurationReward();
				break;
				
			case ADVANCED:
				hitRateRewardItem = SimonSettings.getInstance().getHardHitRateReward();
				timingRewardItem = SimonSettings.getInstance().getHardTimingReward();
				durationRewardItem = SimonSettings.getInstance().getHardDurationReward();
				break;
		}
		
		// Short plays with both rates above 55 earn exactly one coin; short plays below those
		// rates go through the formulas.
		if(playedLength < 60 && getHitRate() > 55 && getTimingRate() > 55) {
			coins = 1;
		}
		else {
			if(hitRateRewardItem == null) {
				// The fallback gives one coin per 60 of length scaled by hit rate, capped at 3.
				// Length 120 at 80 percent gives 2 × 0.8 = 1.6.
				coinsHitRate = ((float)playedLength / 60.0f) * 1.0f * ((float)getHitRate() / 100.0f);
		        
		        if(coinsHitRate > 3.0f) {
		        	coinsHitRate = 3.0f;
		        }
			}
			else {
		        // Configured rewards give coinsEarned per interval of length, scaled by the rate
		        // and capped at the item's limit.
		        coinsHitRate = (((float)playedLength / hitRateRewardItem.getInterval())
		        		* hitRateRewardItem.getCoinsEarned()) * ((float)getHitRate() / 100.0f);
		        if(coinsHitRate > hitRateRewardItem.getLimit()) {
		        	coinsHitRate = hitRateRewardItem.getLimit();
		        }
			}
			
			if(timingRewardItem == null) {
				coinsTiming = ((float)playedLength / 60.0f) * 1.0f * ((float)getTimingRate() / 100.0f);

				if (coinsTiming > 3.0f) {
					coinsTiming = 3.0f;
				}
			} else {
				coinsTiming = (((float) playedLength / timingRewardItem.getInterval()) * timingRewardItem.getCoinsEarned())
						* ((float) getTimingRate() / 100.0f);

				if (coinsTiming > timingRewardItem.getLimit()) {
					coinsTiming = timingRewardItem.getLimit();
				}
			}
			
	        coinsTiming += coinsHitRate;
	        
	        if(durationRewardItem == null) {
	        	coinsDuration = ((float)playedLength / 60.0f) * 1.0f;

                if(coinsDuration > 3.0f) {
                	coinsDuration = 3.0f;
                }
	        }
	        else {
	        	coinsDuration = ((float)playedLength / durationRewardItem.getInterval()) * durationRewardItem.getCoinsEarned();
	        	if (coinsDuration > durationRewardItem.getLimit()) {
					coinsDuration = durationRewardItem.getLimit();
				}
	        }
	        
	        // The three fractional parts are summed and truncated once. For example, 1.6 + 1.5 +
	        // 2.0 = 5.1 becomes 5 coins.
	        coinsDuration += coinsTiming;
	        
	        coins = (int)coinsDuration;
		}

		return coins;
	}
}
