package com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle

/**
 * A feedback bar of a browse screen. A [Notification] hides itself after a few seconds.
 */
sealed class FeedbackBarUiModel {
    abstract val style: ZestFeedbackBarStyle
    abstract val message: String
    open val buttonText: String? = null

    fun isNotification(): Boolean = this is Notification

    data class Notification(
        override val style: ZestFeedbackBarStyle,
        override val message: String,
    ) : FeedbackBarUiModel()
}
