/*
 * Draws a square, rounded tile with centred text that is clickable as a whole; the caller sizes it
 * to match the cards beside it.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestTextStyle

/** The tile after the recipe cards that opens the whole menu. */
@Composable
internal fun SeeAllButton(modifier: Modifier, cardSize: Dp, text: String, onClick: () -> Unit) {
    // Uses the same clip, then background, then clickable order as the recipe card, so the fill
    // and the ripple stay inside the rounded corners.
    Box(
        modifier = modifier
            .size(cardSize)
            .clip(RoundedCornerShape(ZestCornerRadius.medium))
            .background(ZestColor.Functional.primary200)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = ZestTextStyle.bodyLargeBold, color = ZestColor.Functional.primary600)
    }
}
