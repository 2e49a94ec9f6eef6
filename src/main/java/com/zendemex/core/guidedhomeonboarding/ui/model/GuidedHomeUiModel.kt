/*
 * Bundles the guided home list items with the position found for the first delivery; the
 * subscription id stays private to the class.
 */
package com.zendemex.core.guidedhomeonboarding.ui.model

import com.zendemex.support.presentation.model.UiModel

public data class GuidedHomeUiModel(
    private val subscriptionId: String,
    val firstWeekIndex: DeliveryIndex,
    val items: List<UiModel>
) : UiModel {
    public companion object {
        private val EMPTY = GuidedHomeUiModel("", DeliveryIndex.NONE, emptyList())
    }
}
