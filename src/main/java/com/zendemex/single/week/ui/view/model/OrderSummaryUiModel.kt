/*
 * Closed set of order summary states. Each case bundles the header, text and button data that its
 * state shows.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

sealed interface OrderSummaryUiModel {
    data object Empty : OrderSummaryUiModel

    /**
     * Because orderSummaryAction is a constructor property, it still counts in equals, hashCode
     * and copy even though it is private.
     */
    data class Upcoming(
        val header: OrderSummaryHeaderUiModel,
        val primaryAction: OrderSummaryButton,
        private val orderSummaryAction: OrderSummaryButton,
    ) : OrderSummaryUiModel

    /**
     * A null action means the paused state has no button.
     */
    data class Paused(
        val header: OrderSummaryHeaderUiModel,
        val action: OrderSummaryButton?,
    ) : OrderSummaryUiModel

    data class UltimateUnpause(
        private val weekId: String,
        val deliveryDate: String,
        val firstAvailableDeliveryDate: String,
        val image: Int,
        val title: String,
        val message: AnnotatedStringWrapper,
        val primaryActionText: String,
    ) : OrderSummaryUiModel
}
