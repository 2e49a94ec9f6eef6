/*
 * Shows an invoice message in a feedback bar that fades in, hides itself after five seconds and
 * can be closed by the user. A local visibility flag drives the animation. A launched effect keyed
 * on that flag waits and then clears it. The close button clears it too and then calls the
 * caller's callback. An empty message renders nothing.
 */
package com.zendemex.cashcreditshistoryview.ui.screen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.zendemex.cashcreditshistoryview.ui.model.InvoiceBannerUiModel
import com.zendemex.design.component.feedbackbar.FeedbackBarCloseButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import kotlinx.coroutines.delay

/**
 * Both fades last 300 ms and are built once at file level, so every recomposition reuses the same
 * specs.
 */
private val FADE_IN_ANIMATION = fadeIn(animationSpec = tween(300))
private val FADE_OUT_ANIMATION = fadeOut(animationSpec = tween(300))

@Composable
fun InvoiceStatusBanner(uiModel: InvoiceBannerUiModel, modifier: Modifier = Modifier, onBannerCloseClick: () -> Unit) {
    // Because this returns before remember, a message that later turns non-empty starts with a
    // fresh flag that is visible.
    if (uiModel.message.isEmpty()) return
    // The flag is not keyed on uiModel, so once it is false it stays false for as long as the
    // banner stays composed, even if the message changes.
    var isVisible by remember { mutableStateOf(true) }

    // Auto-hide logic
    AutoHideBannerEffect(
        isVisible = isVisible,
        duration = 5000L,
        onHide = { isVisible = false }
    )

    // Banner with animation
    AnimatedVisibility(
        visible = isVisible,
        enter = FADE_IN_ANIMATION,
        exit = FADE_OUT_ANIMATION
    ) {
        ZestFeedbackBar(
            variant = uiModel.variant,
            message = uiModel.message,
            modifier = modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // A polite live region lets screen readers announce the message without
                    // cutting off speech already in progress.
                    liveRegion = LiveRegionMode.Polite
                    contentDescription = uiModel.message
                },
            closeButton = FeedbackBarCloseButton(
                contentDescription = "Close",
                onClose = remember(onBannerCloseClick) {
                    {
                        // The flag is cleared before the callback runs, so the fade-out starts
                        // even if the caller keeps the banner composed.
                        isVisible = false
                        onBannerCloseClick()
                    }
                }
            )
        )
    }
}

@Composable
private fun AutoHideBannerEffect(isVisible: Boolean, duration: Long, onHide: () -> Unit) {
    // The effect restarts whenever the flag changes, and a change to false cancels any pending
    // delay. For example, a banner shown at 0 ms hides at 5000 ms unless it is closed earlier.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            delay(duration)
            onHide()
        }
    }
}
