package com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model

import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonItemUiModel

sealed interface SkipOrUnsubscribeState {
    data object Loading : SkipOrUnsubscribeState
    data class Loaded(
        val skipOrUnsubscribeUiModel: SkipOrUnsubscribeUiModel,
        val sku: String,
        val addonType: String,
    ) : SkipOrUnsubscribeState
    /** Closed with [action] for the caller (null = closed without answer). */
    data class Dismissed(val action: AddonSubscriptionFeatureAction?) : SkipOrUnsubscribeState
}

/**
 * The choice for a subscribed add-on: skip it this week (it stays subscribed) or cancel the
 * subscription.
 */
data class SkipOrUnsubscribeUiModel(
    val title: String,
    val message: String,
    val item: AddonItemUiModel,
    val skipLabel: String,
    val unsubscribeLabel: String,
    val isEnabled: Boolean,
)
