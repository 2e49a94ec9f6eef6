/*
 * Carries a subscription id, a first delivery week id and a future-weeks flag as a UI model; the
 * flag defaults to false.
 */
package com.zendemex.core.guidedhomeonboarding.ui.model

import com.zendemex.support.presentation.model.UiModel

public data class GuidedHomeSegment(
    val subscriptionId: String,
    val firstDeliveryWeekId: String,
    val showFutureWeeks: Boolean = false
) : UiModel {
    public companion object {
        private val EMPTY = GuidedHomeSegment("", "")
    }
}
