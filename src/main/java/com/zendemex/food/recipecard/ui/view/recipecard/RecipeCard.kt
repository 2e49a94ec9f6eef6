package com.zendemex.food.recipecard.ui.view.recipecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.food.recipecard.R
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle
import com.zendemex.food.recipecard.ui.view.recipedetails.RecipeDetails
import com.zendemex.food.recipecard.ui.view.recipeimage.RecipeImage

/**
 * The [RecipeCard] component serves as a utility for constructing recipe card UI elements.
 *
 * It offers a convenient mechanism to configure the visual representation of a recipe card.
 *
 * Components like titles, subtitles, images, and various state indicators such as badges and banners
 * can be easily integrated into this structure.
 *
 * Additionally, customization options are available for modifying the design (such as border styles),
 * enhancing the versatility of the representation.
 *
 * @param model The data containing information about the recipe card,
 * including its title, subtitle, image, etc.
 * @param modifier The modifier which will modify this component.
 * @param onClick Invoked when the card is clicked. Clicking is disabled if the model disables interaction.
 * @param tags The test tags for each element of the component.
 * @param actionIconsContent The Composable for the content showing icons for each action
 * (e.g. add to favorite Composable).
 * @param bodyContent The Composable for the content in the middle of the card.
 * @param footerContent The Composable for the content at the bottom, outside of the image.
 * @param imageBottomLeftContent The Composable for the content in the bottom-left of the recipe card
 * image (e.g. used for showing a badge).
 */
@Composable
fun RecipeCard(
    model: RecipeCardUiModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    tags: RecipeCardTestTags = RecipeCardTestTags(),
    actionIconsContent: @Composable (() -> Unit) = {},
    bodyContent: @Composable (() -> Unit) = {},
    footerContent: @Composable (() -> Unit) = {},
    imageBottomLeftContent: @Composable () -> Unit
) {
    // When interaction is enabled, the card always gets a click action, even with a null onClick,
    // so it stays clickable but does nothing. remember(onClick) keeps the same lambda across
    // recompositions until onClick changes. When interaction is disabled, null is passed and
    // onClick is ignored.
    val clickAction: (() -> Unit)? = if (model.isInteractionEnabled) {
        remember(onClick) { { if (onClick != null) onClick() } }
    } else {
        null
    }
    ZestCard(
        modifier = modifier.testTag(tags.component),
        shapeConfiguration = ShapeConfiguration.Default,
        strokeConfiguration = borderStyle(model.borderStyle),
        elevation = ZestElevation.medium,
        onClick = clickAction
    ) {
        // propagateMinConstraints hands the card's minimum size to the Column, so SpaceBetween can
        // push the footer to the bottom when the card is taller than its content.
        Box(propagateMinConstraints = true) {
            Column(
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                ProductCardContent(
                    model = model,
                    imageBottomLeftContent = imageBottomLeftContent,
                    bodyContent = bodyContent
                )
                footerContent()
            }
            // Drawn after the Column, so the action icons sit on top of the image at the top-end
            // corner.
            FavoriteContent(
                favoriteContent = actionIconsContent
            )
        }
    }
}

@Composable
private fun BoxScope.FavoriteContent(
    favoriteContent: @Composable (() -> Unit)
) {

    Box(modifier = Modifier.align(Alignment.TopEnd)) {
        favoriteContent()
    }
}

@Composable
private fun ProductCardContent(
    model: RecipeCardUiModel,
    imageBottomLeftContent: @Composable () -> Unit,
    bodyContent: @Composable (() -> Unit)
) {
    Column {
        RecipeImage(
            model = model.recipeImage,
            imageBottomLeftContent = imageBottomLeftContent
        )
        RecipeDetails(
            title = model.title,
            subtitle = model.subtitle,
            spicyIconUiModel = model.spicyIconUiModel
        )
        bodyContent()
    }
}

/**
 * The when has no else, so a new border style will not compile until it gets a branch here.
 */
@Composable
private fun borderStyle(style: RecipeCardUiModelBorderStyle): StrokeConfiguration =
    when (style) {
        RecipeCardUiModelBorderStyle.GREEN -> StrokeConfiguration(ZestOutline.small, R.color.primary_600)
        // With no outline width, the transparent colour keeps the card borderless.
        RecipeCardUiModelBorderStyle.TRANSPARENT -> StrokeConfiguration(ZestOutline.none, android.R.color.transparent)
    }
