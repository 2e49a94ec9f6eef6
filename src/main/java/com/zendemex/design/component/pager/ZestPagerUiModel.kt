package com.zendemex.design.component.pager

import androidx.compose.animation.core.MutableTransitionState

/**
 * Base of the models a [ZestPager] shows, one a page. Setting [isVisible]'s target to false
 * plays the pager's exit transition on that page; the screen then removes the model.
 */
public abstract class ZestPagerUiModel {
    /**
     * Starts and targets true, so a new page is shown at once with no enter animation.
     */
    public val isVisible: MutableTransitionState<Boolean> = MutableTransitionState(true)
}
