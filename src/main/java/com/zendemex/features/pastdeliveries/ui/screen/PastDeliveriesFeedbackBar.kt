/*
 * Shows a full-width feedback bar whose style, message and close-button accessibility text come
 * from a FeedbackState, and draws nothing when the state is null.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.component.feedbackbar.FeedbackBarCloseButton
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.features.pastdeliveries.ui.model.FeedbackState

@Composable
internal fun FeedbackBar(
    state: FeedbackState?,
    onClose: () -> Unit = {}
) {
    state?.run {
        // onClose defaults to a no-op, so the close button is still built when the caller gives no
        // handler.
        ZestFeedbackBar(
            variant = barStyle,
            message = message,
            modifier = Modifier.fillMaxWidth(),
            closeButton = FeedbackBarCloseButton(state.closeButtonAccessibilityText, onClose)
        )
    }
}
