/*
 * Describes one feedback bar: its message, optional button, visual variant and optional duration,
 * with no leading icon and no close control unless set.
 */
package com.zendemex.food.price.summary.api.ui

import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

data class FeedbackBarConfig(
    val message: String,
    val button: ZestFeedbackBarButton?,
    val variant: ZestFeedbackBarVariant,
    val duration: Long?,
    val leadingIcon: LeadingIcon? = null,
    val hasClose: Boolean = false,
)
