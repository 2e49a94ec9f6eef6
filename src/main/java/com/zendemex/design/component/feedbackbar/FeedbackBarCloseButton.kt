package com.zendemex.design.component.feedbackbar

/**
 * The close button at the end of a feedback bar: what it is read as and what a click does.
 */
data class FeedbackBarCloseButton(
    val contentDescription: String,
    val onClose: () -> Unit,
)
