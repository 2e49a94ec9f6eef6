/*
 * Shows a horizontal, scrollable row of home-delivery recipe entries. Each entry is either a
 * recipe card or a browse-more tile, and both are sized by getRecipeWidth. Clicks are passed up to
 * the caller: a recipe card reports its list index and recipe id, and the browse tile reports its
 * action type.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryRecipeUiModel

@Composable
public fun HomeDeliveryRecipesComponent(
    recipes: List<HomeDeliveryRecipeUiModel>,
    onRecipeClicked: (itemIndex: Int, recipeId: String) -> Unit = { _, _ -> },
    onBrowseRecipesClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit = { _ -> },
) {
    LazyRow(
        modifier = Modifier.padding(
            top = ZestSpacing.extraSmall,
            bottom = ZestSpacing.extraSmall,
        ),
        state = rememberLazyListState(),
        reverseLayout = false,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        itemsIndexed(recipes) { index, recipe ->
            val startPadding = if (index == 0) ZestSpacing.small_2 else ZestSpacing.none
            // Only the last entry gets small_2 at its end, and every other entry gets an
            // extraSmall gap. A single-item list is both first and last, so it gets small_2 on
            // both sides.
            val endPadding = if (index == recipes.lastIndex) {
                ZestSpacing.small_2
            } else {
                ZestSpacing.extraSmall
            }

            when (recipe) {
                is HomeDeliveryRecipeUiModel.Recipe -> {
                    Box(
                        modifier = Modifier.padding(
                            start = startPadding,
                            end = endPadding,
                            top = 0.dp,
                            bottom = 0.dp,
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The reported index is the position in the whole list, so any browse
                        // entry placed before a recipe is counted in it.
                        HomeDeliveryRecipeComponent(
                            width = getRecipeWidth(),
                            recipeName = recipe.name,
                            imageUrl = recipe.imageUrl,
                            onRecipeClicked = {
                                onRecipeClicked(index, recipe.recipeId)
                            },
                        )
                    }
                }

                is HomeDeliveryRecipeUiModel.BrowseRecipes -> {
                    // The browse tile gets only end padding, so unlike a recipe card it gets no
                    // small_2 start inset when it is first.
                    Box(
                        modifier = Modifier.padding(
                            end = endPadding,
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        HomeDeliveryBrowseMoreComponent(
                            width = getRecipeWidth(),
                            text = recipe.showMoreTitle,
                        ) {
                            onBrowseRecipesClicked(recipe.browseRecipesActionType)
                        }
                    }
                }
            }
        }
    }
}

// Half of the screen width left after the row's horizontal spacing.
@Composable
internal fun getRecipeWidth(): Dp {
    // For example, on a 360dp screen with these spacings adding up to 40dp, each card is (360 −
    // 40) / 2 = 160dp wide.
    val horizontalSpacing = ZestSpacing.small_2 + ZestSpacing.small_1 + ZestSpacing.extraSmall * 2f
    // The width is read from LocalConfiguration, so it is computed again with the new screen width
    // when the configuration changes, such as on rotation.
    return (LocalConfiguration.current.screenWidthDp.dp - horizontalSpacing) / 2f
}
