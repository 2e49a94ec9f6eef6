/*
 * Draws a partnership section from a PartnershipUiModel as one top-aligned, start-aligned column:
 * title, optional image, description, then two HTML blocks. The whole section is skipped when the
 * model equals PartnershipUiModel.EMPTY. The image is skipped when its source string is empty, so
 * the description's own top padding keeps it apart from the title.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.PartnershipUiModel
import com.zendemex.sharedui.view.Html

/**
 * Each child carries a fixed test tag, and each child after the title adds its own top padding
 * rather than relying on column spacing.
 */
@Composable
fun Partnership(
    model: PartnershipUiModel,
    modifier: Modifier = Modifier
) {
    // Nothing is shown for an empty partnership.
    if (model == PartnershipUiModel.EMPTY) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is capped at one line.
        Text(
            model.title,
            Modifier.testTag("recipe_preview_partnership_title"),
            ZestColor.Functional.neutral800,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold
        )
        Image(model)
        Text(
            model.description,
            Modifier
                .padding(top = ZestSpacing.small_2)
                .testTag("recipe_preview_partnership_description"),
            ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular
        )
        // The additional text and link both go through Html with separate text appearances.
        Html(
            textHtml = model.additionalText,
            textAppearance = R.style.partnershipAdditionalText,
            tesTag = "recipe_preview_partnership_additional_text",
            modifier = Modifier.padding(top = ZestSpacing.extraSmall)
        )
        // Only this block passes linkMovement = true; the additional text block above leaves it at
        // the default.
        Html(
            textHtml = model.additionalLink,
            textAppearance = R.style.partnershipAdditionalLink,
            tesTag = "recipe_preview_partnership_additional_link",
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            linkMovement = true
        )
    }
}

/**
 * Private helper named Image. The call inside Partnership resolves to this function, which takes a
 * PartnershipUiModel.
 */
@Composable
private fun Image(
    model: PartnershipUiModel
) {
    // An empty image string emits nothing, not even the placeholder or the extra-small top
    // padding.
    if (model.image.isNotEmpty()) {
        // Passes a placeholder drawable and an empty loadingContent lambda.
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.recipe_partner_ship_placeholder,
            loadingContent = {},
            data = model.image,
            modifier = Modifier
                .padding(top = ZestSpacing.extraSmall)
                .semantics(mergeDescendants = false) {
                    // Because mergeDescendants is false, this node keeps its own content
                    // description instead of merging its children's semantics into it.
                    contentDescription = model.imageAccessibility
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .testTag("recipe_preview_partnership_image")
        )
    }
}
