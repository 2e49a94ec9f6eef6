package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model

import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation

/** The confirmation of the reward [id]; [marketNavigation] is where its button leads, once tapped. */
data class RewardActivatedState(
    val id: Long,
    val uiModel: RewardActivatedUiModel,
    val marketNavigation: MarketNavigation?,
) {
    companion object {
        val EMPTY = RewardActivatedState(id = 0, uiModel = RewardActivatedUiModel.EMPTY, marketNavigation = null)
    }
}
