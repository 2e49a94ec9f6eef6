/*
 * Holds the three text styles that the cart total rows use: a bold label, a right-aligned bold
 * value, and a lighter, struck-through, right-aligned original value.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Every style has a default, so CartRevampStyles() gives the standard look, and copy changes one
 * style at a time.
 */
data class CartRevampStyles(
    val labelStyle: TextStyle = ZestTextStyle.bodyLargeBold.copy(
        color = ZestColor.Functional.neutral800,
    ),

    val valueStyle: TextStyle = ZestTextStyle.bodyLargeBold.copy(
        color = ZestColor.Functional.neutral800,
        textAlign = TextAlign.Right
    ),

    val originalValueStyle: TextStyle = ZestTextStyle.bodyLargeRegular.copy(
        color = ZestColor.Functional.neutral700,
        textDecoration = TextDecoration.LineThrough,
        textAlign = TextAlign.Right
    ),
)
