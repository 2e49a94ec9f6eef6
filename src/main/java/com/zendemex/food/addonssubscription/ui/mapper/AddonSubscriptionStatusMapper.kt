/*
 * Maps each UI state of an addon subscription to the status enum, one status per state.
 */
package com.zendemex.food.addonssubscription.ui.mapper

import com.zendemex.food.addonssubscription.AddonSubscriptionStatus
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.usecase.Mapper

internal class AddonSubscriptionStatusMapper :
    Mapper<AddonSubscriptionUiModel, AddonSubscriptionStatus> {

    /**
     * With no else branch this when compiles only while it covers every UiModel subtype, so adding
     * a subtype requires a branch here.
     */
    override fun apply(input: AddonSubscriptionUiModel): AddonSubscriptionStatus = when (input) {
        is AddonSubscriptionUiModel.Active -> AddonSubscriptionStatus.SUBSCRIBED
        is AddonSubscriptionUiModel.Inactive -> AddonSubscriptionStatus.UNSUBSCRIBED
        is AddonSubscriptionUiModel.Pause -> AddonSubscriptionStatus.PAUSE
        is AddonSubscriptionUiModel.Hide -> AddonSubscriptionStatus.HIDE
        is AddonSubscriptionUiModel.SoldOut -> AddonSubscriptionStatus.SOLD_OUT
    }
}
