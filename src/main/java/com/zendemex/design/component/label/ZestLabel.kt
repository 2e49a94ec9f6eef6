/*
 * Draws a small badge as one Text whose modifier paints a rounded background and then pads inside
 * it, so the colour also fills the space around the bold extra-small text.
 */
package com.zendemex.design.component.label

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A short highlighted label (a discount, "New"): bold [text] in [textColor] on a small rounded
 * [backgroundColor] box.
 */
@Composable
fun ZestLabel(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ZestColor.Functional.primary600,
    textColor: Color = ZestColor.Functional.neutral100,
) {
    // Background comes before padding, so the coloured box includes the padding; the caller's
    // modifier stays outermost, so any margin it adds lies outside the box.
    Text(
        text = text,
        style = ZestTextStyle.bodyExtraSmallBold,
        color = textColor,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(ZestCornerRadius.small))
            .padding(horizontal = ZestSpacing.small_1, vertical = ZestSpacing.extraExtraSmall),
    )
}
