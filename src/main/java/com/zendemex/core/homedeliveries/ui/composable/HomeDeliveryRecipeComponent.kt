/*
 * Draws a row of recipe thumbnails for a home delivery, limiting how many appear by screen width
 * and putting a "+N" badge on the last visible one for the recipes left out. The entry composable
 * works out the visible slice, the hidden count and the badge target once, then passes them to one
 * of two row layouts picked by the model's type. The full-width layout gives every slot equal
 * weight, makes thumbnails clickable and fills unused slots with an empty-recipe icon. The other
 * layout draws fixed-size thumbnails with no click handling.
 */
package com.zendemex.core.homedeliveries.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.homedeliveries.R
import com.zendemex.design.component.badge.BadgePlacement
import com.zendemex.design.component.badge.BadgeSize
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadgedBox
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryRecipeUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryRecipesUiModel

/**
 * onRecipeClicked gets the recipe's position among the displayed thumbnails and its id;
 * onAddRecipeClicked fires only from empty placeholder slots in the full-width layout.
 */
@Composable
fun HomeDeliveriesRecipeComponent(
    uiModel: HomeDeliveryRecipesUiModel,
    onRecipeClicked: (recipeIndex: Int, recipeId: String) -> Unit,
    onAddRecipeClicked: () -> Unit
) {
    // The cap is decided by screen width in dp, so it can change when the configuration changes.
    val configuration = LocalConfiguration.current

    // Narrow screens show one recipe less
    val maxVisibleRecipes = if (configuration.screenWidthDp.dp <= MINIMUM_SCREEN_WIDTH) 3 else 4
    val displayedRecipes = uiModel.recipes.take(maxVisibleRecipes)

    // Can be negative: with 6 recipes on a wide screen it is 6 - 4 = 2 and the badge reads "+2".
    // With 2 recipes it is -2, and Recipe draws no badge because it only shows one for positive
    // counts.
    val hiddenRecipesNumber = uiModel.recipes.size - maxVisibleRecipes
    // The badge is keyed to the last shown recipe's id. With no recipes nothing is drawn, so this
    // fallback never matches a thumbnail.
    val lastRecipeId = displayedRecipes.lastOrNull()?.id.orEmpty()
    val badgeInfo = BadgeInfo(hiddenRecipesNumber, lastRecipeId)

    // Only the FullWidthRecipes variant receives the callbacks and the cap. Every other variant
    // renders without clicks or placeholders.
    when (uiModel) {
        is HomeDeliveryRecipesUiModel.FullWidthRecipes -> FullWidthRecipes(
            uiModel,
            displayedRecipes,
            maxVisibleRecipes,
            badgeInfo,
            onRecipeClicked,
            onAddRecipeClicked
        )

        else -> FixedWidthRecipes(
            displayedRecipes,
            badgeInfo
        )
    }
}

@Composable
private fun RecipeImage(imageUrl: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(ZestCornerRadius.small))
    ) {
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.ic_recipe_place_holder,
            loadingContent = { CircularProgressIndicator() },
            data = imageUrl
        )
    }
}

@Composable
private fun Recipe(
    recipe: HomeDeliveryRecipeUiModel,
    badgeRecipeId: String,
    hiddenRecipesNumber: Int,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The last displayed recipe carries the count of recipes that don't fit
        if (recipe.id == badgeRecipeId && hiddenRecipesNumber > 0) {
            // The badge is centred on the image's end edge and wraps the image, so the image keeps
            // its own size modifier.
            ZestMultiCharacterBadgedBox(
                badgeVariant = BadgeVariant.Neutral,
                text = "+".plus(hiddenRecipesNumber),
                size = BadgeSize.ExtraSmall,
                badgePlacement = BadgePlacement.Center,
                badgeAlignment = Alignment.CenterEnd
            ) {
                RecipeImage(recipe.imageUrl, imageModifier)
            }
        } else {
            RecipeImage(recipe.imageUrl, imageModifier)
        }
    }
}

@Composable
private fun FixedWidthRecipes(
    displayedRecipes: List<HomeDeliveryRecipeUiModel>,
    badgeInfo: BadgeInfo
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Every thumbnail is a RECIPE_CARD_SIZE square with a small padding, so the row's width
        // grows with the number of recipes rather than filling the screen.
        displayedRecipes.forEach { recipe ->
            Recipe(
                recipe,
                badgeInfo.badgeRecipeId,
                badgeInfo.hiddenRecipesNumber,
                modifier = Modifier.padding(ZestSpacing.extraExtraSmall),
                imageModifier = Modifier.size(
                    RECIPE_CARD_SIZE
                )
            )
        }
    }
}

@Composable
private fun FullWidthRecipes(
    recipes: HomeDeliveryRecipesUiModel.FullWidthRecipes,
    displayedRecipes: List<HomeDeliveryRecipeUiModel>,
    maxVisibleRecipes: Int,
    badgeInfo: BadgeInfo,
    onRecipeClicked: (Int, String) -> Unit,
    onAddRecipeClicked: () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because take keeps the front of the list, this index is also the recipe's position in
        // uiModel.recipes.
        displayedRecipes.forEachIndexed { index, recipe ->
            FullWidthRecipe(
                recipeIndex = index,
                recipe = recipe,
                badgeInfo = badgeInfo,
                onRecipeClicked = onRecipeClicked,
                modifier = Modifier.weight(1f)
            )
        }

        // Fill the free slots with empty recipe placeholders
        val remainingItems = maxVisibleRecipes
            .minus(displayedRecipes.size)

        // Never negative, since displayedRecipes holds at most maxVisibleRecipes items. For
        // example, a cap of 4 with 1 recipe draws 3 placeholders, and a full row draws none.
        repeat(remainingItems) {
            // Weight 1 and a square aspect match the real thumbnails, so the row stays evenly
            // split. The clickable is always attached. When isEmptyRecipeClickable is false, there
            // is no ripple and a tap does nothing.
            Image(
                painter = painterResource(recipes.emptyRecipeIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(ZestSpacing.extraExtraSmall)
                    .weight(1f)
                    .aspectRatio(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = if (recipes.isEmptyRecipeClickable) {
                            zestRipple(true)
                        } else null,
                        onClick = {
                            if (recipes.isEmptyRecipeClickable) {
                                onAddRecipeClicked()
                            }
                        },
                    )
            )
        }
    }
}

@Composable
private fun FullWidthRecipe(
    recipeIndex: Int,
    recipe: HomeDeliveryRecipeUiModel,
    badgeInfo: BadgeInfo,
    onRecipeClicked: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before aspectRatio and clickable, so the square, its ripple and its touch area
    // sit inside the padding. The weight from the row scope arrives through modifier.
    Recipe(
        recipe = recipe,
        badgeRecipeId = badgeInfo.badgeRecipeId,
        hiddenRecipesNumber = badgeInfo.hiddenRecipesNumber,
        modifier = modifier
            .padding(ZestSpacing.extraExtraSmall)
            .aspectRatio(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = zestRipple(true),
                onClick = { onRecipeClicked(recipeIndex, recipe.id) }
            )
    )
}

/**
 * The comparison is inclusive: a width of exactly 375dp still counts as narrow and shows three
 * recipes.
 */
private val MINIMUM_SCREEN_WIDTH = 375.dp
/**
 * Sizes the fixed-width thumbnails. It is internal rather than private, so other code in the
 * module can read it.
 */
internal val RECIPE_CARD_SIZE = 68.dp
