/*
 * States of the subscribe drawer: Loading, Loaded with the model, SKU and type, and Dismissed with
 * an answer or null.
 */
package com.zendemex.features.food.addonssubscription.subscribe.model

import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction

sealed interface AddonsSubscriptionState {
    data object Loading : AddonsSubscriptionState
    data class Loaded(
        val subscribeDrawerUiModel: SubscribeDrawerUiModel,
        val sku: String,
        val addonType: String,
    ) : AddonsSubscriptionState
    /** Closed with [action] for the caller (null = closed without answer). */
    data class Dismissed(val action: AddonSubscriptionFeatureAction?) : AddonsSubscriptionState
}
