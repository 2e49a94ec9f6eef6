/*
 * Draws a fixed 144 by 200 dp card for an add-on that has not been picked yet, stacking the add-on
 * image with its add button, the name, and the surcharge text. Two callbacks take the model's id:
 * onAddClick goes to the image-and-button part, and onAddonPreviewClick fires when the card itself
 * is tapped. A single isEnabled flag switches off both the card tap and the image part, so a
 * disabled item ignores input as a whole.
 */
package com.zendemex.food.editableordersummary.ui.view.addonscarousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.model.AddonCarouselItemUiModel

@Composable
internal fun UnselectedAddOnCarouselItem(
    model: AddonCarouselItemUiModel,
    isEnabled: Boolean,
    onAddClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onAddonPreviewClick: (String) -> Unit
) {
    ZestCard(
        modifier = modifier
            .height(200.dp)
            .width(144.dp)
            .clickable(enabled = isEnabled) {
                // Only the id is handed back, so the caller must look up the full add-on from it;
                // with isEnabled false this handler never runs.
                onAddonPreviewClick(model.id)
            },
        shapeConfiguration = ShapeConfiguration(ZestCornerRadius.small, CorneredPosition.ALL_CORNERS),
        elevation = ZestElevation.small
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The clip rounds only the top two corners with the card's small radius, so the image
            // follows the card's rounded top edge and meets the name text below with a square
            // edge.
            AddonImageWithAddButton(
                model,
                isEnabled,
                onAddClick,
                ZestSpacing.extraSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .clip(RoundedCornerShape(ZestCornerRadius.small, ZestCornerRadius.small, 0.dp, 0.dp))
            )
            // The name gets a fixed height from a dimension resource and at most two lines ending
            // in an ellipsis, so long names keep the surcharge at the same place on every card.
            Text(
                text = model.name,
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.addon_eos_text_height))
                    .fillMaxWidth()
                    .padding(ZestSpacing.extraSmall, ZestSpacing.extraSmall),
                color = ZestColor.Functional.neutral800,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
                style = ZestTextStyle.bodySmallBold
            )

            // Placed last in a top-aligned column, so it sits right under the name's fixed-height
            // block.
            SurchargeText(
                modifier = Modifier.padding(ZestSpacing.extraSmall, ZestSpacing.extraSmall),
                model = model.surchargeUiModel
            )
        }
    }
}
