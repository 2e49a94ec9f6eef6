package com.zendemex.food.editableordersummary.ui.model

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle

/**
 * A feedback bar of the order summary: its style, message and optional button. A null duration keeps the bar until
 * it is hidden; onClick is the button's action.
 */
data class FeedbackUiModel(
    val style: ZestFeedbackBarStyle,
    val message: String,
    val ctaMessage: String? = null,
    val duration: Long? = null,
    val onClick: () -> Unit = {}
)
