/*
 * Builds the lazy-list rows for the selected-items part of the order summary and turns taps on
 * those rows into intents sent through userIntent. selectedItemsSection is the entry point: a
 * Loading model adds no rows, and a Loaded model goes to loadedComponent. loadedComponent picks
 * either the full layout (topContent, then courses, then add-ons) or the empty-meals layout.
 * Courses and add-ons both render through recipesContent, each with its own header key, container
 * tag and callbacks. Add-on callbacks go through addonCLick, which maps an action type to one
 * intent. No state is kept here, and each intent carries ids read from the tapped item.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.lazy.LazyListScope
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.AddMeal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.OpenProductDetails
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.OpenMarketplace
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.PerformMealSelection
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel.Loaded
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel.Loading
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel.EmptyMeals
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel.Items
import com.zendemex.route.ProductDetailsFragmentRoute.Source.CART_LIST
import timber.log.Timber

internal fun LazyListScope.selectedItemsSection(
    uiModel: SelectionItemsUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    topContent: LazyListScope.() -> Unit = {}
) {
    // The Loading branch adds nothing, so this section is absent from the list until a Loaded
    // model arrives.
    when (uiModel) {
        is Loaded -> {
            loadedComponent(
                uiModel = uiModel,
                userIntent = userIntent,
                topContent = topContent
            )
        }
        is Loading -> {
            /* Nothing is shown while loading */
        }
    }
}

private fun LazyListScope.loadedComponent(
    uiModel: Loaded,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    topContent: LazyListScope.() -> Unit
) {
    // topContent runs only in the Items branch, so the caller's top rows are not drawn when
    // courses are EmptyMeals.
    when (val selectedCoursesSection = uiModel.selectedCoursesSection) {
        is Items -> {
            topContent()
            coursesSection(
                coursesUiModel = selectedCoursesSection,
                userIntent = userIntent
            )
            // Add-on rows follow course rows in list order, and addonsSection adds rows only when
            // the add-on model is Items.
            addonsSection(
                addonsUiModel = uiModel.selectedAddonsSection,
                userIntent = userIntent
            )
        }
        is EmptyMeals -> emptySection(
            coursesUiModel = selectedCoursesSection,
            addonsUiModel = uiModel.selectedAddonsSection,
            userIntent = userIntent
        )
    }
}

private fun LazyListScope.emptySection(
    coursesUiModel: EmptyMeals,
    addonsUiModel: SelectedItemsSectionUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // The empty-meals model and the add-on model are both passed to emptyCourses.
    emptyCourses(coursesUiModel, addonsUiModel, userIntent)
}

private fun LazyListScope.coursesSection(
    coursesUiModel: Items,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // The header key and container tag keep course rows apart from add-on rows. Course stepper
    // intents carry only recipeId, and item taps always send isPairedAddon false with the tapped
    // index as position.
    recipesContent(
        headerKey = "eos_screen_courses_quantity_header",
        uiModel = coursesUiModel,
        containerTag = "eos_screen_selected_courses",
        onIncreaseButtonClick = {
            userIntent(PerformMealSelection.IncreaseCourseQuantity(recipeId = it.recipeId))
        },
        onDecreaseButtonClick = {
            userIntent(PerformMealSelection.DecreaseCourseQuantity(recipeId = it.recipeId))
        },
        onItemClick = { recipeClickOnView, index ->
            userIntent(
                OpenProductDetails(
                    recipeId = recipeClickOnView.recipeId,
                    recipePosition = index,
                    source = CART_LIST,
                    isPairedAddon = false
                )
            )
        },
        onCtaClick = {
            userIntent(AddMeal(it))
        }
    )
}

private fun LazyListScope.addonsSection(
    addonsUiModel: SelectedItemsSectionUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // Any add-on model other than Items adds no rows.
    when (addonsUiModel) {
        is Items -> {
            // Increase, decrease and item taps all go through addonCLick, while the CTA sends
            // OpenMarketplace directly.
            recipesContent(
                headerKey = "eos_screen_addons_quantity_header",
                uiModel = addonsUiModel,
                containerTag = "eos_screen_selected_addons",
                onIncreaseButtonClick = {
                    addonCLick(
                        recipeItem = it,
                        actionType = ActionType.INCREASE,
                        userIntent = userIntent
                    )
                },
                onDecreaseButtonClick = {
                    addonCLick(
                        recipeItem = it,
                        actionType = ActionType.DECREASE,
                        userIntent = userIntent
                    )
                },
                onItemClick = { recipeClickOnView, index ->
                    addonCLick(
                        recipeItem = recipeClickOnView,
                        actionType = ActionType.PREVIEW,
                        userIntent = userIntent,
                        index = index
                    )
                },
                onCtaClick = {
                    userIntent(OpenMarketplace)
                }
            )
        }
        else -> Unit
    }
}

/**
 * index defaults to -1 and is only read by PREVIEW, so stepper taps never pass a position.
 */
private fun addonCLick(
    recipeItem: SelectedItemUiModel,
    actionType: ActionType,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    index: Int = -1
) {
    // Items that are not Addon are dropped here, and no intent is sent for them.
    if (recipeItem !is SelectedItemUiModel.Addon) return

    val targetIntent = when (actionType) {
        ActionType.INCREASE -> {
            PerformMealSelection.IncreaseAddonQuantity(
                recipeId = recipeItem.recipeId,
                addonType = recipeItem.addonType,
                addonSku = recipeItem.addonSku
            )
        }
        // selectedQuantity is the stepper value at tap time, so a stepper showing 2 sends 2.
        ActionType.DECREASE -> PerformMealSelection.DecreaseAddonQuantity(
            recipeId = recipeItem.recipeId,
            addonType = recipeItem.addonType,
            addonSku = recipeItem.addonSku,
            selectedQuantity = recipeItem.stepperUiModel.stepperValue
        )
        // isPairedAddon comes from isModularAddon, unlike course taps, which always send false.
        ActionType.PREVIEW -> OpenProductDetails(
            recipeId = recipeItem.recipeId,
            recipePosition = index,
            source = CART_LIST,
            isPairedAddon = recipeItem.isModularAddon
        )
        else -> {
            // Any other action type is logged and mapped to Ignore, so userIntent is still called
            // once.
            Timber.e("addonStepperClick - $actionType not handled")
            EditableOrderSummaryIntent.Ignore
        }
    }

    // Each Addon tap that reaches this point sends exactly one intent.
    userIntent(targetIntent)
}
