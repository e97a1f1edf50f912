package com.callavex.piano.ui.widgets.playerwidgets;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.wrappers.PlayRewardItem;

public class ScoreView$PlayScore {
	private DifficultyLevel difficulty;
	private int score;
	private int missedHits;
	private int successfulHits;
	private int successfulTimings;
	private int failedTimings;
	private int playedLength;
	
	public ScoreView$PlayScore(DifficultyLevel difficulty) {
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
		// With no hits or misses recorded, 0/0 is NaN and the int cast gives 0. Results are
		// truncated, so 1 of 3 gives 33.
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
		
		// Difficulties not listed keep every reward item null, which selects the default formulas
		// below.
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
		
		// A play shorter than 60 with both rates above 55 is fixed at 1 coin and skips the reward
		// settings entirely.
		if(playedLength < 60 && getHitRate() > 55 && getTimingRate() > 55) {
			coins = 1;
		}
		else {
			if(hitRateRewardItem == null) {
				// Without settings, each 60 units of length is worth 1 coin at a 100 percent rate,
				// capped at 3. For example, 90 at 50 percent gives 0.75.
				coinsHitRate = ((float)playedLength / 60.0f) * 1.0f * ((float)getHitRate() / 100.0f);
		        
		        if(coinsHitRate > 3.0f) {
		        	coinsHitRate = 3.0f;
		        }
			}
			else {
		        // With settings, this computes length divided by interval, times coins earned,
		        // times the rate as a fraction, clipped to the item's limit.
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
	        	// Duration pays on length alone; 240 would give 4.0, capped to 3.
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
	        
	        coinsDuration += coinsTiming;
	        
	        // The float total is truncated, so 2.99 pays 2 coins.
	        coins = (int)coinsDuration;
		}

		return coins;
	}
}
