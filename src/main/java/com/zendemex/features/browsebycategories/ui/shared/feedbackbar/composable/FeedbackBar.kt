/*
 * Renders a full-width feedback bar from an optional model and draws nothing when the model is
 * null. Models whose isNotification() is true also dismiss themselves after a delay through
 * onDismiss. The model's style picks the bar variant, and that variant's content color also tints
 * the optional button, which calls onAction.
 */
package com.zendemex.features.browsebycategories.ui.shared.feedbackbar.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.feedbackbar.FeedbackBarButtonColor
import com.zendemex.design.component.feedbackbar.FeedbackBarButtonType
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel

import kotlinx.coroutines.delay

@Composable
fun FeedbackBar(
    model: FeedbackBarUiModel?,
    onDismiss: () -> Unit,
    onAction: () -> Unit = {}
) {
    // Auto-dismiss delay in milliseconds: three seconds.
    val duration = 3_000L
    model?.let {
        if (it.isNotification()) {
            // Keyed on the model, so the timer starts on entering composition, and a new model
            // arriving later restarts it.
            LaunchedEffect(it) {
                delay(duration)
                // Runs only if the effect survives the full delay; a null or changed model cancels
                // it first.
                onDismiss()
            }
        }
        val variant = it.style.toVariant()
        // The button exists only when buttonText is non-null. Its container colors are transparent
        // and its content colors follow the variant.
        ZestFeedbackBar(
            variant = variant,
            message = it.message,
            modifier = Modifier.fillMaxWidth(),
            button = it.buttonText?.let { text ->
                ZestFeedbackBarButton(
                    buttonType = FeedbackBarButtonType.Tertiary,
                    text = text,
                    colors = FeedbackBarButtonColor(Color.Transparent, variant.contentColor, Color.Transparent, variant.contentColor),
                    onClick = onAction
                )
            }
        )
    }
}

/**
 * A Custom style, whatever it holds, shows as Neutral.
 */
private fun ZestFeedbackBarStyle.toVariant(): ZestFeedbackBarVariant = when (this) {
    ZestFeedbackBarStyle.Success -> ZestFeedbackBarVariant.Success
    ZestFeedbackBarStyle.Warning -> ZestFeedbackBarVariant.Warning
    ZestFeedbackBarStyle.Error -> ZestFeedbackBarVariant.Error
    is ZestFeedbackBarStyle.Custom -> ZestFeedbackBarVariant.Neutral
}
