package com.zendemex.presentation.annotatedstring

import androidx.annotation.ColorRes

/**
 * How to draw each occurrence of [text] inside an [AnnotatedStringWrapper]: in the colour
 * resource [color], in [weight] and [style], with [decoration]. Unset parts keep the surrounding
 * style. Other names screens use: textToDecorate and item for [text]; colorRes and textColor for
 * [color]; fontWeight for [weight].
 */
class TextDecoration(
    text: String? = null,
    @ColorRes color: Int? = null,
    weight: Weight? = null,
    val decoration: Decoration? = null,
    val style: Style? = null,
    textToDecorate: String? = null,
    item: String? = null,
    @ColorRes colorRes: Int? = null,
    @ColorRes textColor: Int? = null,
    fontWeight: Weight? = null,
) {
    val text: String = text ?: textToDecorate ?: item.orEmpty()

    @ColorRes
    val color: Int? = color ?: colorRes ?: textColor

    val weight: Weight? = weight ?: fontWeight

    override fun equals(other: Any?): Boolean =
        other is TextDecoration && other.text == text && other.color == color && other.weight == weight &&
            other.decoration == decoration && other.style == style

    override fun hashCode(): Int = listOf(text, color, weight, decoration, style).hashCode()
}
