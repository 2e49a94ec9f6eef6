/*
 * Shows a feedback bar that appears when given a non-empty model, hides after the model's duration
 * and then reports that it has been shown. The effect keyed on the model drives the remembered
 * visibility flag, and AnimatedVisibility reads that flag to animate the bar in and out.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.single.week.ui.view.model.FeedbackBarUiModel

import kotlinx.coroutines.delay

@Composable
fun FeedbackBar(uiModel: FeedbackBarUiModel, onFeedbackShown: () -> Unit) {
    // The EMPTY model composes nothing and starts no effect.
    if (uiModel == FeedbackBarUiModel.EMPTY) return
    val isVisible = remember { mutableStateOf(false) }

    // A new model cancels the running effect and starts it again; the flag is remembered, so a bar
    // already shown stays visible.
    LaunchedEffect(uiModel) {
        isVisible.value = true
        // With a null duration the effect ends here, so the bar stays visible and onFeedbackShown
        // is never called.
        uiModel.duration?.let { delay(it.toLong()) } ?: return@LaunchedEffect
        isVisible.value = false

        // The callback runs 1000 ms after hiding starts.
        delay(1000L)
        onFeedbackShown()
    }
    AnimatedVisibility(
        visible = isVisible.value,
        enter =
            slideInVertically(
                initialOffsetY = { -with(Density(1f)) { 40.dp.roundToPx() } },
            ) + expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f),
        exit =
            slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
        val iconLeading = LeadingIcon(uiModel.iconResId)
        ZestFeedbackBar(
            variant = uiModel.zestFeedbackBarStyle,
            message = uiModel.messageText,
            modifier = Modifier.fillMaxWidth().testTag("SingleWeekFeedbackBar"),
            textStyle = ZestTextStyle.bodySmallBold,
            leadingIcon = iconLeading,
        )
    }
}
