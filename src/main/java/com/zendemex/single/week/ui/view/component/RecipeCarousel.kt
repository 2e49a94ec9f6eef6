/*
 * Renders a recipe carousel from one UI model: a header above a paged carousel of recipe cards.
 * Each card's clicks are forwarded to the caller along with that card's recipe model. The recipe
 * list is copied into a remembered state list, and both the pager's page count and the card
 * content read from it, so the pager and the cards stay in step. Nutrition clicks pass straight
 * through with the title and image URL the card supplies.
 */
package com.zendemex.single.week.ui.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.carousel.ZestCarousel
import com.zendemex.design.component.pager.rememberZestPagerState
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.single.week.ui.view.model.CookItRecipeUiModel
import com.zendemex.single.week.ui.view.model.RecipeCarouselUiModel

@Composable
fun RecipeCarousel(recipeCarouselUiModel: RecipeCarouselUiModel,
                   onRecipeClick: (CookItRecipeUiModel) -> Unit,
                   onCookItClick: (CookItRecipeUiModel) -> Unit,
                   onReportIssueClick: (CookItRecipeUiModel) -> Unit,
                   onNutritionClick: (cookItRecipeTitle: String, cookItRecipeImageUrl: String) -> Unit,
                   modifier: Modifier = Modifier) {

    // When the model equals the EMPTY value, nothing is emitted (not even the header) and no state
    // is remembered.
    if (recipeCarouselUiModel == RecipeCarouselUiModel.EMPTY) return

    // Keyed on the model's recipe list, so the list is rebuilt when the recipes change and kept
    // across other recompositions.
    val cookItRecipeUiModelList = remember(recipeCarouselUiModel.cookItRecipeUiModels) { recipeCarouselUiModel.cookItRecipeUiModels.toMutableStateList()  }

    // The page count is a lambda over the state list's size, so the pager reads the current size
    // each time it asks rather than a number fixed at creation.
    val cookItCarouselItemState = rememberZestPagerState(
        pageCount = { cookItRecipeUiModelList.size }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RecipeCarouselHeader(
            uiModel = recipeCarouselUiModel.recipeCarouselHeaderUiModel,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2)
        )

        ZestCarousel(
            items = cookItRecipeUiModelList,
            modifier = Modifier,
            itemSpacing = ZestSpacing.small_2,
            state = cookItCarouselItemState,
            content = { index ->
                CookItRecipeCard(
                    model = cookItRecipeUiModelList[index],
                    onRecipeClick = { onRecipeClick(cookItRecipeUiModelList[index]) },
                    onCookItClick = { onCookItClick(cookItRecipeUiModelList[index]) },
                    onReportIssueClick = { onReportIssueClick(cookItRecipeUiModelList[index]) },
                    onNutritionClick = onNutritionClick,
                    modifier = Modifier.padding(horizontal = ZestSpacing.extraExtraSmall),
                )
            }
        )

    }

}
