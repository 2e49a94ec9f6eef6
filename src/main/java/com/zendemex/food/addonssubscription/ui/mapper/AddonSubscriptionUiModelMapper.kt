/*
 * The first matching branch wins, so the order matters. Texts come from the string provider, and
 * the active text has the subscribed quantity filled in.
 */
package com.zendemex.food.addonssubscription.ui.mapper

import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

/**
 * The subscription bar of an add-on: hidden when it cannot be subscribed to; sold out; paused
 * (subscribed, none this week); active (subscribed) or inactive (can subscribe).
 */
class AddonSubscriptionUiModelMapper(
    private val stringProvider: StringProvider,
) : Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel> {

    override fun apply(input: AddonSubscriptionInfo): AddonSubscriptionUiModel = with(input) {
        when {
            !isPreSelectable -> AddonSubscriptionUiModel.Hide()
            // Unlike the status mapper, sold out wins here even for a subscribed add-on; checked
            // still shows whether preselectedQuantity is above zero.
            isSoldOut -> AddonSubscriptionUiModel.SoldOut(
                subscriptionBarText = stringProvider.getString("addonSubscription.soldOut.text"),
                checked = preselectedQuantity > 0,
            )
            // For example, preselected 2 and chosen 0 gives Pause, while chosen 1 gives Active
            // with 2 in its text.
            preselectedQuantity > 0 && quantityChosen == 0 -> AddonSubscriptionUiModel.Pause(
                subscriptionBarText = stringProvider.getString("addonSubscription.pause.text"),
                isEnabled = isEnabled,
            )
            // Otherwise Inactive, whose checkbox is enabled only once at least one is chosen this
            // week and interactions are enabled.
            preselectedQuantity > 0 -> AddonSubscriptionUiModel.Active(
                subscriptionBarText = stringProvider.getString("addonSubscription.active.text", preselectedQuantity),
                isEnabled = isEnabled,
            )
            else -> AddonSubscriptionUiModel.Inactive(
                subscriptionBarText = stringProvider.getString("addonSubscription.inactive.text"),
                isEnabled = isEnabled && quantityChosen > 0,
            )
        }
    }
}
