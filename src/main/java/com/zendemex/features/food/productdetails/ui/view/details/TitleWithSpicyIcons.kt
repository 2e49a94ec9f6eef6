/*
 * Renders a product title as headline text, followed by a row of spicy icons when the spicy model
 * is not EMPTY. The annotated string and the inline-content map are built separately and joined by
 * the shared id "SPICY_ICON". The string reserves a placeholder under that id, and Text looks up
 * the matching map entry to compose ProductSpicyIcon inside it. iconSize sets the placeholder's
 * size from the icon count, converting dp to sp with the current density.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.core.food.producttags.api.ui.view.ProductSpicyIcon
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R

@Composable
fun TitleWithSpicyIcons(
    title: String,
    spicyIconUiModel: ProductSpicyIconUiModel,
    modifier: Modifier = Modifier
) {
    // Both parts are built from the same model, so the placeholder in the string and its sized
    // content stay consistent.
    val annotatedTitle = annotatedTitleWithIcons(title, spicyIconUiModel)
    // The map always holds the SPICY_ICON entry; for the EMPTY model the string has no
    // placeholder, so the entry goes unused.
    val inlineContent = buildInlineTextContent(spicyIconUiModel)

    Text(
        text = annotatedTitle,
        modifier = modifier,
        color = colorResource(id = R.color.neutral_foreground_default),
        inlineContent = inlineContent,
        style = ZestTextStyle.headlineMedium,
    )
}

/**
 * Builds the annotated string for the title and appends inline content
 * using a custom annotation tag "SPICY_ICON".
 */
@Composable
private fun annotatedTitleWithIcons(
    title: String,
    spicyIconUiModel: ProductSpicyIconUiModel
) = buildAnnotatedString {
    append(title)

    // For the EMPTY model both the separating space and the placeholder are skipped, leaving only
    // the title.
    if (spicyIconUiModel != ProductSpicyIconUiModel.EMPTY) {
        append(" ")
        // The id must equal the key used in buildInlineTextContent for the icons to be drawn in
        // this slot.
        appendInlineContent(id = "SPICY_ICON", alternateText = "[SPICY_ICON]")
    }
}

/**
 * Defines the composable to render when the "SPICY_ICON" annotation is encountered.
 * Uses compose placeholder and composes icons row composable inline
 */
@Composable
private fun buildInlineTextContent(
    spicyIconUiModel: ProductSpicyIconUiModel
): Map<String, InlineTextContent> {
    // The width grows with the icon count, while the height stays fixed at one icon.
    val (width, height) = iconSize(spicyIconUiModel.spicyIcons.size)
    return mapOf(
        "SPICY_ICON" to InlineTextContent(
            Placeholder(
                width,
                height,
                PlaceholderVerticalAlign.Center
            )
        ) {
            ProductSpicyIcon(
                uiModel = spicyIconUiModel
            )
        }
    )
}

/**
 * Calculates Icons size to make sure Icons and Title are aligned perfectly
 */
@Composable
private fun iconSize(spicyIconCount: Int): Pair<TextUnit, TextUnit> {
    val density = LocalDensity.current
    val height = 16.dp
    // For example, 3 icons give a 48.dp by 16.dp box, and zero icons give a width of 0.
    val width = (16 * spicyIconCount).dp
    // toSp divides by fontScale, so at font scale 1.5 the 48.dp width becomes 32.sp; the
    // placeholder therefore keeps its dp size on screen whatever the user's font size.
    return Pair(with(density) { width.toSp() }, with(density) { height.toSp() })
}
