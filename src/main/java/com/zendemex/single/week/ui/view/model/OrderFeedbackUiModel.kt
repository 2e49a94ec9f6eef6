/*
 * Closed set of order feedback states. Every case exposes a nullable delivered date through the
 * base property, and Empty always passes null, so callers can read it without matching the case.
 */
package com.zendemex.single.week.ui.view.model

sealed class OrderFeedbackUiModel(open val deliveredDate: Long?) {
    data object Empty : OrderFeedbackUiModel(
        null,
    )

    data class Rating(
        val title: String,
        val negativeButton: String,
        val positiveButton: String,
        override val deliveredDate: Long?,
    ) : OrderFeedbackUiModel(
        deliveredDate,
    )

    data class NeedHelp(
        val buttonText: String,
        override val deliveredDate: Long?,
    ) : OrderFeedbackUiModel(
        deliveredDate,
    )
}
