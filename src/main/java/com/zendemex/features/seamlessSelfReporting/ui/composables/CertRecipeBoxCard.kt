/*
 * Renders one selectable delivery card whose selection comes from a caller-owned MutableState
 * holding a week string. The card counts as selected when that state equals the delivery's week,
 * and a click writes the delivery's week into it. The border colour and the corner checkbox icon
 * both read the same state, so recomposition restyles them together. The body shows the delivery
 * date, a one-line comma-joined list of recipe names and a horizontal strip of low-quality recipe
 * thumbnails.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel

/**
 * Passing the same selectedWeek to several cards makes them act as one radio group, since each
 * click overwrites the single shared value.
 */
@Composable
fun CertRecipeBoxCard(deliveryUiModel: CustomerDeliveryUiModel, selectedWeek: MutableState<String>) {
    // The height is fixed at 140.dp. The selectable modifier reports the radio-button role and
    // selected state for accessibility. Its onClick only assigns, so clicking a card that is
    // already selected leaves the value unchanged.
    val modifier = Modifier
        .height(140.dp)
        .padding(
            top = ZestSpacing.extraSmall,
            bottom = ZestSpacing.extraSmall,
        )
        .selectable(
            selected = (selectedWeek.value == deliveryUiModel.week),
            role = Role.RadioButton,
            onClick = {
                selectedWeek.value = deliveryUiModel.week
            }
        )
    // Example: with selectedWeek.value "W2", the card for week "W2" gets the primary_600 stroke
    // and every other card gets neutral_400. Both strokes share one width, so selecting a card
    // does not shift the layout. Elevation is none, so the stroke and the icon are the only
    // selection cues.
    ZestCard(
        modifier = modifier,
        strokeConfiguration =
        if (selectedWeek.value == deliveryUiModel.week) {
            StrokeConfiguration(
                width = ZestOutline.small,
                color = R.color.primary_600
            )
        } else {
            StrokeConfiguration(
                width = ZestOutline.small,
                color = R.color.neutral_400
            )
        },
        elevation = ZestElevation.none
    ) {
        // SpaceBetween keeps the text column at the start and pushes the check icon to the far
        // end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ZestSpacing.small_2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {
            Column(
                modifier = Modifier.wrapContentSize(), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Text(
                    text = deliveryUiModel.deliveryDate,
                    style = ZestTextStyle.bodyMediumBold
                )
                // Names are joined with "," and no space, for example "Soup,Salad". The text is
                // one line at a fixed 250.dp width, so a longer list ends in an ellipsis.
                Text(
                    text = deliveryUiModel.recipeUiModels.joinToString(",") { it.name },
                    modifier = Modifier.width(250.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = ZestTextStyle.bodySmallRegular
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Thumbnails scroll horizontally, each spaced by end padding and sized to
                    // ZestSpacing.medium_3. No key is given to items, so entries are tracked by
                    // position only.
                    LazyRow {
                        items(deliveryUiModel.recipeUiModels) {
                            // CertRecipeCard gets two positional nulls and ZestSpacing.none next
                            // to the named modifier and imageUrl. The URL requests
                            // RecipeUiModel.ImageQuality.LOW.
                            CertRecipeCard(
                                modifier = Modifier
                                    .padding(
                                        top = ZestSpacing.extraSmall,
                                        end = ZestSpacing.extraSmall,
                                    ).size(ZestSpacing.medium_3),
                                null,
                                imageUrl = it.getUrl(RecipeUiModel.ImageQuality.LOW),
                                null,
                                ZestSpacing.none,
                            )
                        }
                    }
                }
            }
            // The icon picks the checked or unchecked drawable using the same comparison as the
            // stroke. Its contentDescription is null, so the selected state is announced through
            // the selectable semantics above.
            Image(
                painter = if (selectedWeek.value == deliveryUiModel.week) painterResource(R.drawable.ic_cert_recipe_box_checked)
                else painterResource(R.drawable.ic_cert_recipe_box_unchecked),
                contentDescription = null
            )
        }

    }
}
