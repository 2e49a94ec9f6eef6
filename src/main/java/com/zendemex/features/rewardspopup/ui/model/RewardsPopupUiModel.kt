package com.zendemex.features.rewardspopup.ui.model

import androidx.annotation.RawRes

/**
 * The popup announcing a higher referral reward: its animation, texts and button.
 */
data class RewardsPopupUiModel(
    @RawRes val animationRes: Int,
    val title: String,
    val message: String,
    val confirmButtonText: String,
) {
    companion object {
        val EMPTY = RewardsPopupUiModel(animationRes = 0, title = "", message = "", confirmButtonText = "")
    }
}
