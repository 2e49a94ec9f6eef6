/*
 * Describes a feedback bar by its style variant, icon resource id, message and an optional
 * duration. EMPTY is a Success-styled default with icon id 0, blank text and duration 0.
 */
package com.zendemex.single.week.ui.view.model

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

data class FeedbackBarUiModel(
    val zestFeedbackBarStyle: ZestFeedbackBarVariant,
    val iconResId: Int,
    val messageText: String,
    val duration: Long?,
) {
    companion object {
        val EMPTY = FeedbackBarUiModel(
            zestFeedbackBarStyle = ZestFeedbackBarVariant.Success,
            iconResId = 0,
            messageText = "",
            duration = 0
        )
    }
}
