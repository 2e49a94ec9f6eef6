/*
 * Wraps caller content in a full-width row filled with the given color and cut to the given shape,
 * with a small gap above it. Callers supply the color, the shape and the content, so this only
 * handles the framing.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun BenefitCardComponent(
    color: Color,
    shape: RoundedCornerShape,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Padding comes before background, so the top gap stays outside the colored area; background
    // then clip, both with the same shape, fills the card and cuts the content to the same rounded
    // outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small_2)
            .background(color, shape)
            .clip(shape),
        verticalAlignment = Alignment.Top,
    ) {
        // Content children are laid out in a row and lined up along the top edge.
        content()
    }
}
