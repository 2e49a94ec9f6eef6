/*
 * Draws a product label as a tab: a strip with rounded top corners that holds a colored pill of
 * one-line text. ProductLabel builds the strip and skips EMPTY models. LabelText draws the pill,
 * and parseColor turns the model's color strings into Compose colors.
 */
package com.zendemex.core.food.productlabel.api.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp

import com.zendemex.core.food.productlabel.api.R
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.sharedui.fonts.RobotoFont

/**
 * Accepts strings that android.graphics.Color.parseColor understands, such as "#RRGGBB" or
 * "#AARRGGBB"; any other string throws IllegalArgumentException during composition.
 */
private fun parseColor(color: String) = Color(android.graphics.Color.parseColor(color))


@Composable
fun ProductLabel(
    model: ProductLabelUiModel,
    modifier: Modifier = Modifier,
    position: String = "",
    testTagSuffix: String = "",
) {
    if (model != ProductLabelUiModel.EMPTY) {
        // Modifier order matters here. The first padding lies outside the background as a side
        // margin. The second pads inside it on start, top and end only, so the pill sits flush
        // with the strip's bottom edge.
        Row(
            modifier = modifier
                .padding(
                    start = ZestSpacing.extraSmall,
                    end = ZestSpacing.extraSmall,
                )
                .background(
                    color = colorResource(id = R.color.neutral_background_default),
                    shape = RoundedCornerShape(
                        topStart = ZestCornerRadius.small,
                        topEnd = ZestCornerRadius.small,
                    ),
                )
                .padding(
                    start = ZestSpacing.extraSmall,
                    top = ZestSpacing.extraSmall,
                    end = ZestSpacing.extraSmall,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LabelText(model = model, position = position, testTagSuffix = testTagSuffix)
        }
    }
}

/**
 * When a model's label is empty, nothing is drawn here, although ProductLabel still draws the
 * empty strip.
 */
@Composable
private fun LabelText(model: ProductLabelUiModel, position: String, testTagSuffix: String) {
    if (model.label.isNotEmpty()) {
        Box(
            modifier = Modifier
                .background(
                    color = parseColor(model.placeholderColor),
                    shape = RoundedCornerShape(ZestCornerRadius.small),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The text is trimmed and capped at one line. Its test tag is the base, then the
            // suffix, then the position: suffix "_PLAN" with position "3" gives
            // RECIPE_LABEL_TESTING_TAG_PLAN3, and with both defaults the tag is the base alone.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = ZestSpacing.extraExtraSmall,
                        vertical = ZestSpacing.extraExtraSmall,
                    )
                    .testTag("RECIPE_LABEL_TESTING_TAG$testTagSuffix$position"),
                text = model.label.trim(),
                color = parseColor(model.textColor),
                style = ZestTextStyle.bodyExtraSmallBold
                    .copy(
                        fontFamily = RobotoFont.roboto,
                        letterSpacing = 0.04.sp,
                    ),
                maxLines = 1,
            )
        }
    }
}
