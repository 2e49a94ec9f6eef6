package com.zendemex.features.pastdeliveries.ui.model

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

/** The bar above the list that tells a further page could not be loaded. */
data class FeedbackState(
    val message: String,
    val barStyle: ZestFeedbackBarVariant,
    val closeButtonAccessibilityText: String,
)
