package com.norviro.redcard;

import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.RotationAnimation;

/**
 * 排名翻转动画监听
 */
class ShakeAnimationListener implements RotationAnimation.InterpolatedTimeListener {
	/**
	 * When the rank card is edge-on (half time) it turns over once between the ranking and the
	 * total ranking.
	 */
	final MainActivity activity;

	ShakeAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called for every frame of the turn; frames up to halfway change nothing.
	 */
	@Override
	public void interpolatedTime(float interpolatedTime) {
		// animationRunning is set before each turn and cleared here, so one turn swaps only once.
		if (activity.animationRunning && interpolatedTime > 0.5f) {
			ViewWrapper rankText = activity.viewHelper.selectView(R.id.tv_rank_text);
			// Only an exact match with rankingText switches to the total; any other text on screen
			// is replaced by the ranking.
			if (String.valueOf(activity.rankingText).equals(rankText.getText())) {
				rankText.setText(activity.totalRankingText);
			} else {
				rankText.setText(activity.rankingText);
			}
			activity.animationRunning = false;
		}
	}
}
