/*
 * Adds the selected-courses section to a lazy list as a quantity header, one row per selected
 * course, the add-meal call-to-action rows, an optional max-meals info message and an optional
 * seamless extra call to action, in that order. Every user action leaves through the single
 * userIntent callback as an EditableOrderSummaryIntent. The public extension builds the
 * surrounding entries and hands the course rows to a private overload of the same name. isEnabled
 * reaches every interactive row, and debounceDelay reaches only the course rows.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryMenuUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedMealsSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.view.listentry.ListEntry
import com.zendemex.route.ProductDetailsFragmentRoute

internal fun LazyListScope.selectedCourses(
    menu: EditableOrderSummaryMenuUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    isEnabled: Boolean,
    debounceDelay: SelectionUIDebounceDelay,
) {
    // The header's key is a fixed string, so Compose keeps the same item identity across
    // recompositions; the same string is reused as its test tag.
    item(key = "eos_screen_courses_quantity_header") {
        QuantityHeader(
            header = menu.selectedMealsSectionUiModel.selectedCourses.header,
            modifier = Modifier
                .padding(ZestSpacing.small_2)
                .testTag("eos_screen_courses_quantity_header"),
        )
    }

    // This resolves to the private overload by its argument types, not to this function, so it is
    // not recursion.
    selectedCourses(menu.selectedMealsSectionUiModel, isEnabled, userIntent, debounceDelay)

    val addMealUiModels = menu.selectedMealsSectionUiModel.addMealUiModels
    // These rows are added without a key, so Compose identifies them by position in the list.
    items(addMealUiModels) { model ->
        val onChange = remember(userIntent) {
            { isSelected: Boolean ->
                userIntent(EditableOrderSummaryIntent.AddMeal(isErrorStateClicked = isSelected))
            }
        }
        CallToActionListEntry(
            uiModel = model,
            isEnabled = isEnabled,
            onCtaClick = onChange,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
        )
    }

    // The message is added only when the model carries one. Its bottom padding is extraSmall
    // rather than small_2 like the other sides.
    if (menu.selectedMealsSectionUiModel.maxMealsReachedMessage != null) {
        infoMessage(
            componentUiModel = menu.selectedMealsSectionUiModel.maxMealsReachedMessage,
            iconId = R.drawable.ic_circle_info_outline_24,
            testTagPrefix = "cart-key-info-message-max-meal-message",
            modifier = Modifier
                .padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.extraSmall,
                )
                .fillMaxWidth(),
        )
    }

    // This entry sends the same AddMeal intent as the add-meal rows above, so both calls to action
    // reach the same handler.
    if (menu.selectedMealsSectionUiModel.seamlessExtraUiModel != null) {
        item(key = "key-seamlessExtraUiModel-add") {
            val onChange = remember(userIntent) {
                { isSelected: Boolean ->
                    userIntent(EditableOrderSummaryIntent.AddMeal(isErrorStateClicked = isSelected))
                }
            }
            CallToActionListEntry(
                uiModel = menu.selectedMealsSectionUiModel.seamlessExtraUiModel,
                isEnabled = isEnabled,
                onCtaClick = onChange,
                modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
            )
        }
    }
}

/**
 * Emits one ListEntry per selected course, turning each button or click into an intent tied to
 * that row's recipeId.
 */
private fun LazyListScope.selectedCourses(
    selectedMealsSectionUiModel: SelectedMealsSectionUiModel,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    val items = selectedMealsSectionUiModel.selectedCourses.items
    // Rows are keyed by item.key, and lazy lists reject duplicate keys, so each course must have a
    // distinct key. The index becomes recipePosition, so tapping the third row opens details with
    // position 2.
    itemsIndexed(
        items = items,
        key = { _, item -> item.key },
    ) { index: Int, model: EditableOrderSummaryListEntryUiModel ->
        ListEntry(
            uiModel = model,
            onIncreaseButtonClick = {
                userIntent(
                    EditableOrderSummaryIntent.PerformMealSelection.IncreaseCourseQuantity(model.recipeId),
                )
            },
            onDecreaseButtonClick = {
                userIntent(
                    EditableOrderSummaryIntent.PerformMealSelection.DecreaseCourseQuantity(model.recipeId),
                )
            },
            onItemClick = {
                userIntent(
                    EditableOrderSummaryIntent.Internal.OpenProductDetails(
                        recipeId = model.recipeId,
                        recipePosition = index,
                        source = ProductDetailsFragmentRoute.Source.CART_LIST,
                        isPairedAddon = false,
                    ),
                )
            },
            debounceDelay = debounceDelay,
            enabled = isEnabled,
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("eos_screen_selected_courses"),
        )
    }
}
