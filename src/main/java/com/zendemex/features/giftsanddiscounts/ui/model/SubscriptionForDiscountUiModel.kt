package com.zendemex.features.giftsanddiscounts.ui.model

/** A subscription the customer can apply a discount to, with how the choice dialog names it. */
data class SubscriptionForDiscountUiModel(
    val subscriptionId: String,
    val customerPlanId: String,
    val description: String,
)
