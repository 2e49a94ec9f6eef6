/*
 * Draws one recipe pairing as a fixed-height elevated card, with the image on the left, the title
 * and an optional surcharge beside it, and a checkbox laid over the right edge. The item's
 * tileState sets the border, elevation and test tag through the shared pairing helpers, and
 * tileAlpha fades the content. Both the card click and the checkbox use index 0, because this
 * layout only ever holds one tile.
 */
package com.zendemex.food.recipepairing.api.ui.view.pairing.single

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipepairing.api.R
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipepairing.api.ui.view.pairing.TileCheckBox
import com.zendemex.food.recipepairing.api.ui.view.pairing.borderStyle
import com.zendemex.food.recipepairing.api.ui.view.pairing.elevation
import com.zendemex.food.recipepairing.api.ui.view.pairing.getTestTag

/**
 * Card clicks go to onCardClicked with the recipe id and index 0. Checkbox clicks are passed
 * straight to TileCheckBox, which builds the RecipePairingSelectionState.
 */
@Suppress("LongMethod")
@Composable
fun RecipeSinglePairing(
    uiModel: RecipeParingUiModel.ParingType.Single,
    onCardClicked: ((String, Int) -> Unit),
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit
) {
    val item = uiModel.item
    // The result supplies a width and a color resource id. The id is resolved with colorResource
    // when the border is built, and the border uses the same medium corner radius as the rounded
    // shape.
    val borderConfig = borderStyle(item.tileState)
    // Padding comes before height, border and clickable in the chain, so the border and the
    // clickable area sit inside the small horizontal inset rather than around it.
    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 0.dp,
                horizontal = ZestSpacing.small
            ).height(
                dimensionResource(R.dimen.recipe_single_pairing_height)
            ).border(
                width = borderConfig.width,
                color = colorResource(borderConfig.color),
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            ).clickable (
                enabled = true
                , onClick = { onCardClicked(uiModel.item.recipeId, 0) }
            ),
        cardStyle = CardStyle.Elevated(elevation(uiModel.item.tileState)),
        containerColor = colorResource(id = R.color.neutral_background_default),
        testTag = getTestTag("single_tile_view", 0, item.tileState, item.tileAlpha)
    ) {
        // The alpha is applied here, inside the card, so the image, text and checkbox all fade
        // together. The card's container color and border stay fully opaque.
        Box(
            modifier = Modifier.alpha(item.tileAlpha),
            contentAlignment = Alignment.TopStart
        ) {
            // The image gets a fixed width and the full card height on a cream background. A null
            // imageUrl is passed on as an empty string.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // No progress indicator content while the image loads
                ImageWithProgressBar(
                    R.drawable.placeholder_product,
                    {},
                    item.imageUrl.orEmpty(),
                    Modifier
                        .width(dimensionResource(R.dimen.recipe_single_pairing_image_size))
                        .fillMaxHeight()
                        .background(colorResource(id = R.color.cream_200))
                )

                // fillMaxSize fills the width left after the image. SpaceEvenly spreads the title
                // and surcharge over the card height.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.SpaceEvenly,
                    modifier = Modifier.fillMaxSize()
                        .padding(horizontal = ZestSpacing.extraSmall)
                ) {
                    // The title is limited to two lines so it fits within the fixed card height.
                    Text(
                        text = item.title,
                        maxLines = 2,
                        style = ZestTextStyle.headlineSmall,
                        color = colorResource(id = R.color.neutral_foreground_default)
                    )

                    // The surcharge row appears only when the model is not equal to the EMPTY
                    // value, so the title alone is spaced evenly when there is no surcharge.
                    if (item.surchargeUiModel != SurchargeUiModel.EMPTY) {
                        SurchargeText(
                            model = item.surchargeUiModel,
                            tags = SurchargeTestTags("single_addon_pairing")
                        )
                    }
                }
            }
            // The checkbox is declared after the Row inside the Box, so it draws on top of the
            // content. It is aligned to the center of the Box's right edge.
            TileCheckBox(
                index = 0,
                uiModel = uiModel.item,
                onCheckBoxClicked = onCheckBoxClicked,
                modifier = Modifier.Companion.align(Alignment.CenterEnd)
            )
        }
    }
}
