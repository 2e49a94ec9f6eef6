/*
 * Renders one food item of a subcategory carousel as a recipe tile 184dp wide, with a product
 * label over the image and a footer holding the surcharge text and an add or quantity control. The
 * tile border is green when the footer model is Selected and transparent otherwise. The footer
 * uses SelectionFooter or FoodActionFooter depending on the model's isAddActionRedesignEnabled
 * flag. The add, increase and decrease callbacks receive the food's id. The tile's height in
 * pixels goes to onHeightChanged whenever its size changes.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.toRecipeTileUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.recipetile.ui.model.RecipeTileUiModelBorderStyle
import com.zendemex.food.recipetile.ui.view.recipetile.RecipeTile

@Composable
fun SubcategoryCarouselItem(
    model: TiledSubcategoryCarouselItemUiModel.Food,
    onAddButtonClick: (String) -> Unit,
    onClickItem: () -> Unit,
    isEnabled: Boolean = true,
    onIncreaseButtonClick: (String, Boolean) -> Unit = { _, _ -> },
    onDecreaseButtonClick: (String, Boolean) -> Unit = { _, _ -> },
    onHeightChanged: (Int) -> Unit = {}
) {
    // The border style is computed first because toRecipeTileUiModel takes it as an argument.
    val recipeTileModel = model.toRecipeTileUiModel(borderStyle(model.footer))
    // The width is fixed, so only the height varies between items. onSizeChanged reports the
    // height in pixels, not dp, after layout and again on every size change.
    RecipeTile(
        model = recipeTileModel,
        modifier = Modifier
            .width(184.dp)
            .onSizeChanged { onHeightChanged(it.height) },
        configuration = ShapeConfiguration(
            ZestCornerRadius.medium,
            CorneredPosition.ALL_CORNERS
        ),
        onClick = onClickItem,
        imageBottomLeftContent = {
            FoodImageLabel(model = model)
        },
        footerContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The fixed 44dp height means the footer control below always starts at the same
                // offset, whatever the surcharge text measures.
                FoodPriceInCarouselItem(
                    food = model,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(
                            start = ZestSpacing.small_2,
                            end = ZestSpacing.small_2,
                            bottom = ZestSpacing.extraSmall
                        )
                )
                // This sits in the same Column as the price row, so it is drawn directly beneath
                // it.
                CarouselItemFooter(
                    food = model,
                    onAddButtonClick = onAddButtonClick,
                    onIncreaseButtonClick = onIncreaseButtonClick,
                    onDecreaseButtonClick = onDecreaseButtonClick,
                    isEnabled = isEnabled
                )
            }
        }
    )
}

@Composable
internal fun CarouselItemFooter(
    food: TiledSubcategoryCarouselItemUiModel.Food,
    onAddButtonClick: (String) -> Unit,
    onIncreaseButtonClick: (String, Boolean) -> Unit,
    onDecreaseButtonClick: (String, Boolean) -> Unit,
    isEnabled: Boolean = true
) {
    // The same flag is read on every recomposition, so switching it swaps the whole footer
    // implementation.
    if (food.isAddActionRedesignEnabled) {
        // The flag from increase and decrease is ANDed with isEnabled. A disabled footer therefore
        // always reports false: for example, true && false gives false.
        SelectionFooter(
            uiModel = food.footer,
            isEnabled = isEnabled,
            onAddClicked = { onAddButtonClick(food.id) },
            onIncreaseClicked = {
                onIncreaseButtonClick(food.id, it && isEnabled)
            },
            onDecreaseClicked = {
                onDecreaseButtonClick(food.id, it && isEnabled)
            }
        )
    } else {
        // The callbacks are passed unchanged here, without the isEnabled masking used in the other
        // branch.
        FoodActionFooter(
            model = food,
            onIncreaseButtonClick = onIncreaseButtonClick,
            onDecreaseButtonClick = onDecreaseButtonClick,
            onAddClick = onAddButtonClick,
            enabled = isEnabled
        )
    }
}

/**
 * Only the Selected subtype gives a green border. Every other footer state falls through to
 * transparent.
 */
@Composable
private fun borderStyle(model: EditableRecipeFooterUiModel): RecipeTileUiModelBorderStyle =
    if (model is EditableRecipeFooterUiModel.Selected) {
        RecipeTileUiModelBorderStyle.GREEN
    } else {
        RecipeTileUiModelBorderStyle.TRANSPARENT
    }

@Composable
private fun FoodImageLabel(model: TiledSubcategoryCarouselItemUiModel.Food) {
    ProductLabel(model.label)
}

/**
 * The price shown is the food's surcharge model. Size and padding come entirely from the caller's
 * modifier.
 */
@Composable
internal fun FoodPriceInCarouselItem(food: TiledSubcategoryCarouselItemUiModel.Food, modifier: Modifier = Modifier) =
    SurchargeText(
        model = food.surcharge,
        modifier = modifier
    )
