package com.zendemex.design.component.nudge

import androidx.compose.animation.core.MutableTransitionState

/**
 * Whether a popup (tooltip or nudge) shows. [show] and [dismiss] change the target of
 * [transition], which the popup animates; the popup stays composed until its exit animation ends.
 */
class ZestPopupState(initiallyVisible: Boolean = false) {

    val transition: MutableTransitionState<Boolean> = MutableTransitionState(initiallyVisible)

    private var hiddenAtOnce = false

    /** True while the popup is shown or still animating out. */
    val isVisible: Boolean
        get() = !hiddenAtOnce && (transition.currentState || transition.targetState)

    suspend fun show() {
        hiddenAtOnce = false
        transition.targetState = true
    }

    suspend fun dismiss() {
        transition.targetState = false
    }

    /** Called when the popup leaves the composition: it is hidden at once. */
    fun onDispose() {
        hiddenAtOnce = true
        transition.targetState = false
    }
}
