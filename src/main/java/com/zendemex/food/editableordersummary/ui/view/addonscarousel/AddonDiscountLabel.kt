/*
 * Draws a discount badge centred inside its parent Box. The badge is a rounded, coloured
 * background with small horizontal padding around bold extra-small text. The text and both colours
 * come from the Show variant of the label UI model, so callers choose whether to show the badge
 * before calling this.
 */
package com.zendemex.food.editableordersummary.ui.view.addonscarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.editableordersummary.ui.model.AddonDiscountLabelUiModel

/**
 * The BoxScope receiver supplies align(Alignment.Center), so this can only be called from inside a
 * Box.
 */
@Composable
internal fun BoxScope.AddonDiscountLabel(uiModel: AddonDiscountLabelUiModel.Show) {
    // With no vertical padding, the badge is exactly as tall as one line of text.
    val verticalPadding = ZestSpacing.none
    val horizontalPadding = ZestSpacing.extraExtraSmall
    val labelShape = RoundedCornerShape(ZestCornerRadius.small)
    // The background comes before the padding in the modifier chain, so the coloured shape also
    // covers the horizontal padding.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .background(
                color = Color(uiModel.discountBackgroundColor),
                shape = labelShape
            )
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            )
            .wrapContentHeight()
            .wrapContentWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The box wraps its content, so centred alignment only shows when the text wraps onto
        // several lines.
        Text(
            text = uiModel.text,
            color = Color(uiModel.discountTextColor),
            style = ZestTextStyle.bodyExtraSmallBold,
            textAlign = TextAlign.Center
        )
    }
}
