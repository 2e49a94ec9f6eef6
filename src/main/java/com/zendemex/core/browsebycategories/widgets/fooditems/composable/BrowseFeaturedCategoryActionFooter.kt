/*
 * Draws the bottom action area of a food tile: either an add button or a quantity stepper, chosen
 * by the footer state in the model. FoodActionFooter branches on model.footer. Add shows a button
 * that reports the item id. Selected shows a stepper whose buttons report the id plus the matching
 * selector's own enabled flag. The enabled argument is combined with each selector's flag to
 * decide whether the stepper buttons are active.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.AddMealFooterTestTags
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter.AddCTAButton
import com.zendemex.design.component.numberstepper.ButtonState
import com.zendemex.design.component.numberstepper.ZestNumberStepper
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun FoodActionFooter(
    model: TiledSubcategoryCarouselItemUiModel.Food,
    onIncreaseButtonClick: (recipeId: String, isFreezerAddSelector: Boolean) -> Unit,
    onDecreaseButtonClick: (recipeId: String, isFreezerAddSelector: Boolean) -> Unit,
    onAddClick: (recipeId: String) -> Unit,
    enabled: Boolean = true
) {
    // Any footer state other than Add or Selected draws nothing, so the tile gets no footer space
    // at all.
    when (val editableFooterModel = model.footer) {
        is EditableRecipeFooterUiModel.Add -> {
            ShowAddButton(
                model.id,
                editableFooterModel,
                onAddClick,
                enabled
            )
        }

        is EditableRecipeFooterUiModel.Selected -> {
            ShowStepper(
                model.id,
                editableFooterModel,
                onIncreaseButtonClick,
                onDecreaseButtonClick,
                enabled
            )
        }

        else -> Unit
    }
}

/**
 * Horizontal End alignment puts the button at the right edge. Padding of small2 is applied on
 * start, end and bottom but not on top. The click forwards only the item id.
 */
@Composable
private fun ShowAddButton(
    id: String,
    add: EditableRecipeFooterUiModel.Add,
    onAddClick: (recipeId: String) -> Unit,
    enabled: Boolean = true
) = Column(
    modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(
            start = ZestSpacing.small2,
            end = ZestSpacing.small2,
            bottom = ZestSpacing.small2
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.End,
    content = {
        AddCTAButton(
            model = add,
            testTags = AddMealFooterTestTags(),
            onClick = { onAddClick(id) },
            enabled = enabled
        )
    }
)

/**
 * Increase is wired to rightSelector and decrease to leftSelector. Each button's state is the
 * outer enabled AND the selector's flag, but the callback's second argument is the selector flag
 * alone. For example, with enabled=false and rightSelector.enabled=true, increase is shown
 * Deactivated, yet if onIncrease runs it still passes true.
 */
@Composable
private fun ShowStepper(
    id: String,
    selected: EditableRecipeFooterUiModel.Selected,
    onIncreaseButtonClick: (recipeId: String, isFreezerAddSelector: Boolean) -> Unit,
    onDecreaseButtonClick: (recipeId: String, isFreezerAddSelector: Boolean) -> Unit,
    enabled: Boolean = true
) = Box(
    modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(
            start = ZestSpacing.small2,
            end = ZestSpacing.small2,
            bottom = ZestSpacing.small2
        ),
    contentAlignment = Alignment.BottomEnd,
    content = {
        ZestNumberStepper(
            value = selected.stepperValue,
            increaseContentDescription = selected.rightSelector.accessibility,
            increaseState = getButtonState(enabled && selected.rightSelector.enabled),
            onIncrease = { onIncreaseButtonClick.invoke(id, selected.rightSelector.enabled) },
            decreaseContentDescription = selected.leftSelector.accessibility,
            decreaseState = getButtonState(enabled && selected.leftSelector.enabled),
            onDecrease = { onDecreaseButtonClick.invoke(id, selected.leftSelector.enabled) }
        )
    }
)

/**
 * A false value yields Deactivated rather than removing the button, so the stepper always shows
 * both controls.
 */
private fun getButtonState(isEnabled: Boolean): ButtonState = when (isEnabled) {
    true -> ButtonState.Enabled
    false -> ButtonState.Deactivated
}
