package com.zendemex.food.addonssubscription

import com.zendemex.food.menu.api.WeekId

/**
 * A tap on a subscribable add-on's subscription footer: opens its subscribe drawer, or the
 * skip-or-unsubscribe one when it is subscribed.
 */
interface AddonSubscriptionFooterFeature {
    fun onFooterClick(weekId: WeekId, recipeId: String, isSubscribed: Boolean, screenName: String)
}
