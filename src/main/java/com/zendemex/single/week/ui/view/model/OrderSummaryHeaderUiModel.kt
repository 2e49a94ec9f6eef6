/*
 * Describes the order summary header: an optional title, an optional styled message, an optional
 * leading icon resource id, and a content description for the message's info action.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

data class OrderSummaryHeaderUiModel(
    val title: String?,
    val message: AnnotatedStringWrapper?,
    val messageLeadingIcon: Int?,
    val messageInfoActionContentDescription: String,
) {
    companion object {
        private val EMPTY = OrderSummaryHeaderUiModel(
            "",
            AnnotatedStringWrapper(""),
            null,
            "",
        )
    }
}
