package com.zendemex.food.addonssubscription.domain.mapper

import com.zendemex.food.addonssubscription.AddonSubscriptionStatus
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.usecase.Mapper

/**
 * Where a subscribable add-on's subscription stands this week: not subscribable (hidden), sold out,
 * subscribed, subscribed but skipped this week (paused), or not subscribed.
 */
class AddonSubscriptionStatusInfoMapper : Mapper<AddonSubscriptionInfo, AddonSubscriptionStatus> {
    override fun apply(input: AddonSubscriptionInfo): AddonSubscriptionStatus = when {
        !input.isPreSelectable -> AddonSubscriptionStatus.HIDE
        input.isSoldOut && input.preselectedQuantity == 0 -> AddonSubscriptionStatus.SOLD_OUT
        input.preselectedQuantity > 0 && input.quantityChosen == 0 -> AddonSubscriptionStatus.PAUSE
        input.preselectedQuantity > 0 -> AddonSubscriptionStatus.SUBSCRIBED
        else -> AddonSubscriptionStatus.UNSUBSCRIBED
    }
}
