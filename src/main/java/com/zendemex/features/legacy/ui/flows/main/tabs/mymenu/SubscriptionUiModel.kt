/*
 * Immutable display data for one subscription row in the my-menu tab. SubscriptionUiModelMapper
 * fills every field and takes the two row-wide flags from its arguments, not from the
 * subscription.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import com.zendemex.support.presentation.model.UiModel

data class SubscriptionUiModel(
    val id: String,
    val boxName: String,
    val productDescription: String,
    val deliveryInformation: String,
    val reactivateButtonText: String,
    val productTypeFamilyHandle: String,
    val isSeasonal: Boolean,
    val isReactivateButtonEnabled: Boolean,
    val isActiveSubscription: Boolean,
    val isCellEnabled: Boolean,
    val isEnabled: Boolean,
) : UiModel
