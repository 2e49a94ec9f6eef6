package com.zendemex.features.food.addonssubscription.domain.tracking

/** The moments of the add-on subscription drawers that are tracked, with their event names. */
enum class AddonSubscriptionTracking(val eventName: String, val action: String) {
    DisplaySubscribeDrawerEvent("AddonSubscription_SubscribeDrawerShow", "Impression"),
    SubscribeEvent("AddonSubscription_Subscribe", "Click"),
    DisplaySkipOrUnsubscribeDrawerEvent("AddonSubscription_SkipOrUnsubscribeDrawerShow", "Impression"),
    SkipEvent("AddonSubscription_Skip", "Click"),
    UnsubscribeEvent("AddonSubscription_Unsubscribe", "Click"),
}
