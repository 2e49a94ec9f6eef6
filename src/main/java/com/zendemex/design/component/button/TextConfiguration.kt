package com.zendemex.design.component.button

/**
 * The label of a button described by a [ZestButtonUiModel].
 */
data class TextConfiguration(
    val text: String,
)
