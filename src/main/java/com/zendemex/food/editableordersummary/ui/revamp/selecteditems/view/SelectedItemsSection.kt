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

fun LazyListScope.selectedItemsSection(
    uiModel: SelectionItemsUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    topContent: LazyListScope.() -> Unit = {}
) {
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
    when (val selectedCoursesSection = uiModel.selectedCoursesSection) {
        is Items -> {
            // topContent is emitted only above a non-empty course list; the EmptyMeals branch and
            // Loading never add it.
            topContent()
            coursesSection(
                coursesUiModel = selectedCoursesSection,
                userIntent = userIntent
            )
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
    // The addons model is passed along so the empty-courses layout can still reflect addons.
    emptyCourses(coursesUiModel, addonsUiModel, userIntent)
}

private fun LazyListScope.coursesSection(
    coursesUiModel: Items,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    recipesContent(
        title = "eos_screen_courses_quantity_header",
        uiModel = coursesUiModel,
        sectionName = "eos_screen_selected_courses",
        increaseQuantityClick = {
            userIntent(PerformMealSelection.IncreaseCourseQuantity(courseId = it.recipeId))
        },
        decreaseQuantityClick = {
            userIntent(PerformMealSelection.DecreaseCourseQuantity(courseId = it.recipeId))
        },
        mealClickOnView = { recipeClickOnView, index ->
            userIntent(
                OpenProductDetails(
                    recipeId = recipeClickOnView.recipeId,
                    productPosition = index,
                    source = CART_LIST,
                    isModular = false
                )
            )
        },
        addMealCheckout = {
            userIntent(AddMeal(it))
        }
    )
}

private fun LazyListScope.addonsSection(
    addonsUiModel: SelectedItemsSectionUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // Addon rows are emitted only for Items; any other addons model adds nothing to the list.
    when (addonsUiModel) {
        is Items -> {
            recipesContent(
                title = "eos_screen_addons_quantity_header",
                uiModel = addonsUiModel,
                sectionName = "eos_screen_selected_addons",
                increaseQuantityClick = {
                    addonCLick(
                        recipeItem = it,
                        actionType = ActionType.INCREASE,
                        userIntent = userIntent
                    )
                },
                decreaseQuantityClick = {
                    addonCLick(
                        recipeItem = it,
                        actionType = ActionType.DECREASE,
                        userIntent = userIntent
                    )
                },
                mealClickOnView = { recipeClickOnView, index ->
                    addonCLick(
                        recipeItem = recipeClickOnView,
                        actionType = ActionType.PREVIEW,
                        userIntent = userIntent,
                        index = index
                    )
                },
                addMealCheckout = {
                    userIntent(OpenMarketplace)
                }
            )
        }
        else -> Unit
    }
}

private fun addonCLick(
    recipeItem: SelectedItemUiModel,
    actionType: ActionType,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    index: Int = -1
) {
    // Only Addon items carry addonType and addonSku, so any other item type returns here without
    // calling userIntent.
    if (recipeItem !is SelectedItemUiModel.Addon) return

    val targetIntent = when (actionType) {
        ActionType.INCREASE -> {
            PerformMealSelection.IncreaseAddonQuantity(
                id = recipeItem.recipeId,
                type = recipeItem.addonType,
                sku = recipeItem.addonSku
            )
        }
        ActionType.DECREASE -> PerformMealSelection.DecreaseAddonQuantity(
            id = recipeItem.recipeId,
            type = recipeItem.addonType,
            sku = recipeItem.addonSku,
            currentQuantity = recipeItem.stepperUiModel.stepperValue
        )
        ActionType.PREVIEW -> OpenProductDetails(
            recipeId = recipeItem.recipeId,
            productPosition = index,
            source = CART_LIST,
            isModular = recipeItem.isModularAddon()
        )
        else -> {
            Timber.e("addonStepperClick - $actionType not handled")
            EditableOrderSummaryIntent.Ignore
        }
    }

    userIntent(targetIntent)
}
