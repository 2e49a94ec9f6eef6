package com.zendemex.features.browsebycategories.ui.shared.feedbackbar.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel

import kotlinx.coroutines.delay

@Composable
fun FeedbackBar(
    model: FeedbackBarUiModel?,
    onDismiss: () -> Unit,
    onAction: () -> Unit = {}
) {
    val duration = 3_000L
    // A null model shows no bar.
    model?.let {
        if (it.isNotification()) {
            // Keyed on Unit, so the timer starts once on entering composition, and a new model
            // arriving later does not restart it.
            LaunchedEffect(Unit) {
                delay(duration)
                onDismiss()
            }
        }
        ZestFeedbackBar(
            style = model.style,
            message = it.message,
            modifier = Modifier.fillMaxWidth(),
            buttonText = it.buttonText,
            onClick = onAction
        )
    }
}
