/*
 * Bundles what one feedback bar button needs: its rank, label, colours, click action, optional
 * icon and test tags. Equality includes the onClick lambda, so two buttons built with different
 * lambda objects are unequal.
 */
package com.zendemex.design.component.feedbackbar

import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.ButtonTestTags

data class ZestFeedbackBarButton(
    val buttonType: FeedbackBarButtonType,
    val text: String,
    val colors: FeedbackBarButtonColor,
    val onClick: () -> Unit,
    val icon: ButtonIcon? = null,
    val testTags: ButtonTestTags = ButtonTestTags(),
)
