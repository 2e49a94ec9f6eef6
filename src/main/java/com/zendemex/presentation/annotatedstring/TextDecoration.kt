package com.zendemex.presentation.annotatedstring

import androidx.annotation.ColorRes

/**
 * How to draw each occurrence of [text] inside an [AnnotatedStringWrapper]: in the colour
 * resource [color], in [weight], with [decoration]. Unset parts keep the surrounding style.
 */
data class TextDecoration(
    val text: String,
    @ColorRes val color: Int? = null,
    val weight: Weight? = null,
    val decoration: Decoration? = null,
)
