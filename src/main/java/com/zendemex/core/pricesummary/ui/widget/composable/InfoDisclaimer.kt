/*
 * Renders an informational notice: an info icon beside text inside a full-width box with rounded
 * corners. The box, icon and text colors all come from InfoDisclaimerUiModel. The caller's
 * modifier and the model's test tag sit on the outer Column, so tests locate the whole notice
 * rather than the inner row or text.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.core.pricesummary.R
import com.zendemex.core.pricesummary.ui.widget.model.InfoDisclaimerUiModel
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun InfoDisclaimer(uiModel: InfoDisclaimerUiModel, modifier: Modifier = Modifier) {

    // This Column wraps only the Row and carries the caller's modifier, so outside sizing or
    // padding surrounds the colored box.
    Column(
        modifier = modifier.testTag(uiModel.testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The inner Row starts from a fresh Modifier, and the rounded background fills the width
        // set by fillMaxWidth, because background paints the node's final measured bounds.
        Row(
            modifier = Modifier
                .background(
                    color = uiModel.backgroundColor,
                    RoundedCornerShape(ZestCornerRadius.large),
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 24dp minimum width is applied before padding, so the padding sits inside that
            // minimum instead of adding to it.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_circle_info_outline_24),
                contentDescription = "",
                modifier = Modifier
                    .sizeIn(minWidth = 24.dp)
                    .padding(ZestSpacing.extraSmall),
                tint = uiModel.iconTint,
            )
            // There is no start padding here, since the icon's own padding already separates it
            // from the text.
            Text(
                text = uiModel.text,
                modifier = Modifier.padding(
                    top = ZestSpacing.small_1,
                    end = ZestSpacing.small_1,
                    bottom = ZestSpacing.small_1,
                ),
                color = uiModel.textColor,
                style = ZestTextStyle.bodySmallRegular,
            )
        }
    }
}
