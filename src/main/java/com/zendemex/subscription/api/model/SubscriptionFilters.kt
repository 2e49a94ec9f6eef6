package com.zendemex.subscription.api.model

/**
 * Filters for lists of subscriptions.
 */
object SubscriptionFilters {

    val canceled: (Subscription) -> Boolean = { it.isCanceled }

    val accessible: (Subscription) -> Boolean = { it.isAccessible }

    val accessibleAndNonCancelled: (Subscription) -> Boolean = { it.isAccessible && !it.isCanceled }

    /**
     * Everything but Factor Form (VMS) subscriptions, whose product family handle names them.
     */
    val notFactorForm: (Subscription) -> Boolean = {
        !it.productType.family.handle.contains(FACTOR_FORM_HANDLE, ignoreCase = true)
    }

    /**
     * Subscriptions that count for the multiple-subscription account: main boxes, not canceled.
     */
    val multiSubscriptionEligible: (Subscription) -> Boolean = { it.isMain && !it.isCanceled }

    /**
     * Applied when no filter is given: the main (not seasonal) subscriptions.
     */
    val default: (Subscription) -> Boolean = { it.isMain }

    private const val FACTOR_FORM_HANDLE = "factor-form"
}
