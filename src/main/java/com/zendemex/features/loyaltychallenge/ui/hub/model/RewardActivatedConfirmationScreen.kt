/*
 * Whether to show the activation confirmation, and for which reward id.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.model

sealed interface RewardActivatedConfirmationScreen {
    data class Show(val rewardId: Long) : RewardActivatedConfirmationScreen
    data object DoNothing : RewardActivatedConfirmationScreen
}
