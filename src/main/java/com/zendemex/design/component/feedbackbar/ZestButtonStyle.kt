package com.zendemex.design.component.feedbackbar

import androidx.annotation.ColorRes

/**
 * The colours of a feedback bar's button, as colour resources.
 */
data class ZestButtonStyle(
    @ColorRes val containerColor: Int,
    @ColorRes val contentColor: Int,
)
