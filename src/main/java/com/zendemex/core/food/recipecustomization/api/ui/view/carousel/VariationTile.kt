/*
 * Renders one selectable tile of a recipe customization carousel as a Compose card holding an
 * ingredient image, a title, a subtitle and surcharge text. VariationTile builds the card and
 * places VariationBody above SurchargeText; VariationBody in turn uses IngredientImage to pick a
 * bundled placeholder or a loaded image. The model drives the tile's look: borderStyle turns its
 * border enum into a stroke, the private elevation extension turns its shadow enum into a card
 * elevation, and its alpha and enabled flag control fading and clicks. The tile reports its
 * measured height through onHeightChanged and honours minHeight, so a caller can pass a shared
 * minimum back in to align tiles.
 */
package com.zendemex.core.food.recipecustomization.api.ui.view.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The height given to onHeightChanged is the measured pixel height, while minHeight is in Dp, so a
 * caller feeding one into the other must convert with the screen density.
 */
@Composable
internal fun VariationTile(
    model: RecipeCustomizationCarouselUiModel.VariationTile,
    index: Int,
    minHeight: Dp,
    onTileClicked: (String) -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    // The stroke carries a width and a colour resource id; the id is resolved with colorResource
    // inside the border modifier below.
    val strokeConfiguration = borderStyle(model.border)
    // The border follows heightIn, so the outline wraps the full stretched height; when
    // model.enabled is false the tile ignores taps, and onSizeChanged reports again whenever the
    // laid-out size changes. The test tag encodes position, alpha, border and shadow so UI tests
    // can check the tile's visual state.
    ZestStaticCard(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.recipe_customization_tile_width))
            .heightIn(min = minHeight)
            .border(
                strokeConfiguration.width,
                colorResource(strokeConfiguration.color),
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            )
            .clickable(enabled = model.enabled) { onTileClicked(model.recipeId) }
            .onSizeChanged { onHeightChanged(it.height) },
        style = CardStyle.Elevated(elevation = model.elevation),
        backgroundColor = colorResource(id = R.color.neutral_background_default),
        testTag = RecipeCustomizationCarouselTestTag.tile(
            pos = index,
            alpha = model.alpha,
            border = model.border,
            shadow = model.shadow
        )
    ) {
        // Alpha is applied to this column rather than to the card, so the content fades while the
        // card background and border stay opaque. SpaceBetween pushes the surcharge to the bottom
        // when minHeight makes the card taller than its content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = ZestSpacing.small_2)
                .alpha(model.alpha),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            VariationBody(tile = model, index = index)
            // The surcharge tag is built from the same index as the tile tag, so tests can match
            // the two.
            SurchargeText(
                model = model.surcharge,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ZestSpacing.small_2,
                        end = ZestSpacing.small_2,
                        top = ZestSpacing.small_2
                    ),
                tags = SurchargeTestTags(
                    simpleSurcharge = RecipeCustomizationCarouselTestTag.surcharge(index)
                )
            )
        }
    }
}

@Composable
private fun IngredientImage(image: RecipeCustomizationCarouselUiModel.VariationTile.Image, modifier: Modifier = Modifier) {
    // The placeholder branch shows a bundled drawable cropped to fill the slot, while the
    // ingredient branch loads an image fitted inside it on a cream background.
    when (image) {
        is RecipeCustomizationCarouselUiModel.VariationTile.Image.NoIngredientPlaceholder -> {
            Image(
                painter = painterResource(id = R.drawable.customization_tile_no_ingrdient),
                contentDescription = "",
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }
        is RecipeCustomizationCarouselUiModel.VariationTile.Image.IngredientImage -> {
            // The url goes through getOrEmpty before loading; placeholder_product is shown as the
            // placeholder, and the empty loadingContent lambda supplies no extra loading UI.
            val uri = image.url.getOrEmpty()
            ImageWithProgressBar(
                placeholderDrawable = R.drawable.placeholder_product,
                loadingContent = {},
                data = uri,
                modifier = modifier,
                imageAlpha = 1.0f,
                backgroundColor = colorResource(id = R.color.cream_200),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun VariationBody(tile: RecipeCustomizationCarouselUiModel.VariationTile, index: Int) {
    Column {
        // The image spans the tile width at a fixed height taken from a dimension resource, so
        // tiles keep the same image size whatever the picture's proportions.
        IngredientImage(
            image = tile.image,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.recipe_customization_tile_image_height))
        )
        Column(modifier = Modifier.padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, top = ZestSpacing.small_2)) {
            Text(
                text = tile.title,
                style = ZestTextStyle.headlineSmall,
                color = colorResource(id = R.color.neutral_foreground_default),
                modifier = Modifier.testTag("variation_tile_title_test_tag_%s".format(index))
            )
            // The subtitle is capped at two lines while the title has no limit. Both tags append
            // the index, so index 3 gives variation_tile_title_sub_test_tag_3.
            Text(
                text = tile.subtitle,
                style = ZestTextStyle.bodySmallRegular,
                color = colorResource(id = R.color.neutral_foreground_default),
                maxLines = 2,
                modifier = Modifier.testTag("variation_tile_title_sub_test_tag_%s".format(index))
            )
        }
    }
}

/**
 * Maps the model's shadow to a design-system elevation, which VariationTile passes to
 * CardStyle.Elevated.
 */
private val RecipeCustomizationCarouselUiModel.VariationTile.elevation: Dp
    get() = when (shadow) {
        RecipeCustomizationCarouselUiModel.VariationTile.Shadow.SMALL -> ZestElevation.small
        RecipeCustomizationCarouselUiModel.VariationTile.Shadow.NONE -> ZestElevation.none
    }

/**
 * NONE keeps the same border modifier as the other two states but uses ZestOutline.none with a
 * transparent colour.
 */
@Composable
private fun borderStyle(style: RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle): StrokeConfiguration =
    when (style) {
        RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.GREEN -> StrokeConfiguration(
            width = ZestOutline.small,
            color = R.color.interactive_border_default
        )
        RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.GREEN_DISABLED -> StrokeConfiguration(
            width = ZestOutline.small,
            color = R.color.interactive_border_disabled
        )
        RecipeCustomizationCarouselUiModel.VariationTile.BorderStyle.NONE -> StrokeConfiguration(
            width = ZestOutline.none,
            color = R.color.neutral_border_transparent
        )
    }
