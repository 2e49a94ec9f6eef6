package com.zendemex.design.component.nudge.internal

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import com.zendemex.design.component.nudge.ZestPopupState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A long press on the anchor shows the popup; unless it is persistent, a tap while it shows
 * dismisses it.
 */
internal fun Modifier.handleGestures(isPersistent: Boolean, state: ZestPopupState): Modifier =
    pointerInput(state, isPersistent) {
        kotlinx.coroutines.coroutineScope {
            val scope = this
            detectTapGestures(
                onLongPress = { scope.launch { state.show() } },
                onTap = {
                    if (!isPersistent && state.isVisible) scope.launch { state.dismiss() }
                },
            )
        }
    }

/**
 * Gives accessibility services a long-click action, labelled [description], that shows the popup.
 */
internal fun Modifier.anchorSemantics(
    description: String,
    isPersistent: Boolean,
    state: ZestPopupState,
    scope: CoroutineScope,
): Modifier = semantics(mergeDescendants = true) {
    onLongClick(label = description) {
        scope.launch {
            if (isPersistent && state.isVisible) state.dismiss() else state.show()
        }
        true
    }
}
