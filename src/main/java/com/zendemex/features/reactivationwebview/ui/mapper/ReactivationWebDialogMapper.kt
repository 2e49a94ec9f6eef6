package com.zendemex.features.reactivationwebview.ui.mapper

import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebDialogUiModel
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebDialogUiModel.NextScreen
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.Subscription
import javax.inject.Inject

/**
 * The confirmation of a reactivation, from the customer's refreshed subscriptions: reactivated from
 * the menu it leads to the reactivated plan's deliveries, or to the subscription list when the
 * customer has more than one; from the settings to the plan's deliveries.
 */
class ReactivationWebDialogMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    fun apply(isMyMenu: Boolean, subscriptions: List<Subscription>): ReactivationWebDialogUiModel {
        val reactivated = subscriptions.filterNot { it.isCanceled }
            .maxByOrNull { it.lastReactivationDate.orEmpty() }
        val subscriptionId = reactivated?.id.orEmpty()
        val nextScreen = when {
            !isMyMenu -> NextScreen.Settings(subscriptionId)
            subscriptions.size > 1 -> NextScreen.SubscriptionList
            else -> NextScreen.MyMenu(subscriptionId)
        }
        return ReactivationWebDialogUiModel(
            title = stringProvider.getString(TITLE),
            message = stringProvider.getString(MESSAGE),
            buttonText = stringProvider.getString(BUTTON),
            nextScreen = nextScreen,
        )
    }

    private companion object {
        const val TITLE = "reactivation.web.success.title"
        const val MESSAGE = "reactivation.web.success.message"
        const val BUTTON = "reactivation.web.success.button"
    }
}
