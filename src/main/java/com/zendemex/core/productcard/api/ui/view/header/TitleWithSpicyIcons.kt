/*
 * Builds a product title that ends with an inline group of spicy icons. annotatedTitleWithIcons
 * appends the icon slot only when the model differs from ProductSpicyIconUiModel.EMPTY.
 * buildInlineTextContent always supplies the InlineTextContent for the same SPICY_ICON_KEY, sized
 * by iconSize from the number of icons. Text then draws ProductSpicyIcon in that slot, inside the
 * two-line, ellipsized headline.
 */
package com.zendemex.core.productcard.api.ui.view.header

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.core.food.producttags.api.ui.view.ProductSpicyIcon
import com.zendemex.core.productcard.api.R
import com.zendemex.design.foundation.ZestTextStyle

@Composable
public fun TitleWithSpicyIcons(
    title: String,
    titleTestTag: String,
    spicyIcons: ProductSpicyIconUiModel,
) {
    val annotatedString = annotatedTitleWithIcons(
        title = title,
        spicyIcons = spicyIcons,
    )
    val inlineTextContent = buildInlineTextContent(
        spicyIconUiModel = spicyIcons,
    )

    Text(
        text = annotatedString,
        modifier = Modifier.testTag(titleTestTag),
        color = colorResource(R.color.neutral_foreground_default),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        inlineContent = inlineTextContent,
        style = ZestTextStyle.headlineMedium,
    )
}

private const val SPICY_ICON_KEY = "SPICY_ICON"
/**
 * Alternate text stored in the annotated string at the icon's position.
 */
private const val SPICY_ICON_PLACEHOLDER = "[$SPICY_ICON_KEY]"

@Composable
private fun annotatedTitleWithIcons(title: String, spicyIcons: ProductSpicyIconUiModel) = buildAnnotatedString {
    append(title)

    // An EMPTY model adds nothing, so the title is shown exactly as given and the inline content
    // map goes unused.
    if (spicyIcons != ProductSpicyIconUiModel.EMPTY) {
        // A space keeps the icons from touching the last word of the title.
        append(" ")
        appendInlineContent(
            id = SPICY_ICON_KEY,
            alternateText = SPICY_ICON_PLACEHOLDER,
        )
    }
}

@Composable
private fun buildInlineTextContent(
    spicyIconUiModel: ProductSpicyIconUiModel,
): Map<String, InlineTextContent> {
    // Slot width grows with the icon count while the height stays one icon tall; for example,
    // three icons give a 48dp by 16dp slot.
    val (width, height) = iconSize(spicyIconUiModel.spicyIcons.count())
    return mapOf(
        SPICY_ICON_KEY to InlineTextContent(
            Placeholder(
                width = width,
                height = height,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
            ),
        ) {
            // Draws the whole icon model inside the single placeholder, so every icon shares one
            // slot.
            ProductSpicyIcon(
                uiModel = spicyIconUiModel,
            )
        },
    )
}

private const val SPICY_ICON_MAX_SIZE_IN_DP = 16

@Composable
private fun iconSize(spicyIconsCount: Int) = with(LocalDensity.current) {
    // Placeholder sizes must be in sp. toSp divides by the font scale, so the slot keeps its dp
    // size when the user enlarges text.
    val width = (spicyIconsCount * SPICY_ICON_MAX_SIZE_IN_DP).dp.toSp()
    val height = SPICY_ICON_MAX_SIZE_IN_DP.dp.toSp()
    width to height
}
