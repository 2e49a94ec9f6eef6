package com.zendemex.account.settings.my.account.rewards.ui

import androidx.annotation.DrawableRes

/**
 * The rewards row of the account list: shown while the customer takes part in a loyalty challenge, with the
 * number of reached rewards still to activate as its reminder.
 */
interface AccountSettingsMyAccountRewardsUiModel {

    data object Hidden : AccountSettingsMyAccountRewardsUiModel

    data class Rewards(
        val title: String,
        @DrawableRes val icon: Int,
        val reminderText: String?,
    ) : AccountSettingsMyAccountRewardsUiModel
}
