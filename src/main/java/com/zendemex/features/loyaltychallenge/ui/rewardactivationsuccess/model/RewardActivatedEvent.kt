/*
 * Groups the confirmation's events. Ui events cover the opening with a reward id and the button
 * tap. Internal events are the ones RewardActivatedMiddlewareDelegate emits: the loaded texts and
 * the market to navigate to.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model

import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation

sealed interface RewardActivatedEvent {

    sealed interface Ui : RewardActivatedEvent {
        data class Init(val rewardId: Long) : Ui
        data object ConfirmButtonClick : Ui
    }

    sealed interface Internal : RewardActivatedEvent {
        data class InitialDataLoaded(val uiModel: RewardActivatedUiModel) : Internal
        data class NavigateToMarket(val marketNavigation: MarketNavigation) : Internal
    }
}
