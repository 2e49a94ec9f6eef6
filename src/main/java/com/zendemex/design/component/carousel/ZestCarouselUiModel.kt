/*
 * Carousel item models inherit a visibility transition state that starts visible.
 */
package com.zendemex.design.component.carousel

import androidx.compose.animation.core.MutableTransitionState

public abstract class ZestCarouselUiModel {
    public val isVisible: MutableTransitionState<Boolean> = MutableTransitionState(true)
}
