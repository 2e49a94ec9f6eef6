package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model

/** The confirmation of an activated reward; [ctaText] is null where the reward applies by itself. */
data class RewardActivatedUiModel(val title: String, val message: String, val ctaText: String?, val closeText: String) {
    companion object {
        val EMPTY = RewardActivatedUiModel("", "", null, "")
    }
}
