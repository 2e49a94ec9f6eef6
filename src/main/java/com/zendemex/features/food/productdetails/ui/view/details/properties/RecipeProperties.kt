/*
 * Stacks a recipe's tags line, allergens line and allergen disclaimer in one column. Each part
 * draws nothing when its text is empty, so the column can be blank. Each property line joins a
 * bold label and regular values into one annotated string. Screen readers get separate
 * accessibility text in place of the visible string.
 */
package com.zendemex.features.food.productdetails.ui.view.details.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.DetailsPropertiesUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsPropertyUiModel

@Composable
fun RecipeProperties(uiModel: DetailsPropertiesUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The order is fixed: tags, then allergens, then the disclaimer. Each line carries its own
        // test tag.
        PropertyText(uiModel.tagsUiModel, "tag_property_view")
        PropertyText(uiModel.allergensUiModel, "allergens_property_view")
        AllergensDisclaimer(uiModel.allergensDisclaimer)
    }
}

@Composable
private fun PropertyText(model: DetailsPropertyUiModel, tag: String) {
    // Only the properties text is checked, so a line whose label is set but whose properties are
    // empty is still skipped.
    if (model.properties.isEmpty()) return
    Text(
        text = buildAnnotatedString {
            // Both spans use the same colour. Only font size and weight are taken from the two
            // text styles, not their other attributes.
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.neutral_foreground_default),
                    fontSize = ZestTextStyle.bodyMediumBold.fontSize,
                    fontWeight = ZestTextStyle.bodyMediumBold.fontWeight
                )
            ) {
                // The label gets a colon and a space, so label "Tags" with properties "Vegan,
                // Spicy" reads "Tags: Vegan, Spicy".
                append("${model.label}: ")
            }
            withStyle(
                style = SpanStyle(
                    color = colorResource(R.color.neutral_foreground_default),
                    fontSize = ZestTextStyle.bodyMediumRegular.fontSize,
                    fontWeight = ZestTextStyle.bodyMediumRegular.fontWeight
                )
            ) {
                append(model.properties)
            }
        },
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // This description stands in for the visible string when read aloud, so it must
                // hold the full meaning itself.
                contentDescription = model.accessibilityProperties
            }
            .testTag(tag)
    )
}

@Composable
private fun AllergensDisclaimer(disclaimerText: String) {
    // With no disclaimer, nothing is drawn, including the top padding that would separate it from
    // the allergens line.
    if (disclaimerText.isEmpty()) return
    Text(
        text = disclaimerText,
        modifier = Modifier
            .padding(top = ZestSpacing.small_2)
            .testTag("allergens_disclaimer"),
        color = colorResource(R.color.neutral_foreground_default),
        style = ZestTextStyle.bodySmallRegular
    )
}
