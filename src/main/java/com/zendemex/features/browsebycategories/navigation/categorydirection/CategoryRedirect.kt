package com.zendemex.features.browsebycategories.navigation.categorydirection

import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.route.EditableOrderSummaryDialogRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import javax.inject.Inject

/**
 * Opens the screens that the browse screens hand over to: the editable order summary and the
 * category drawer, each through the route coordinator.
 */
class CategoryRedirect @Inject constructor(
    private val routeCoordinator: RouteCoordinator,
) {

    /**
     * The summary's confirm button ends the meal choice and a discard dismisses the browse flow;
     * both reach [resultListener]. Adding meals or add-ons keeps the browse screen open.
     */
    fun openEditableOrderSummary(
        step: EditableOrderSummaryLauncherStep,
        weekId: WeekId,
        resultListener: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
    ) {
        routeCoordinator.navigateTo(
            EditableOrderSummaryDialogRoute(
                launcherStep = step,
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                onAddCourseClicked = {},
                onAddAddonsClicked = {},
                clickOnCTAButton = {
                    resultListener(
                        BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone(weekId.id, weekId.subscriptionId)
                    )
                },
                onDiscardChanges = { resultListener(BrowseByCategoriesRoute.BrowseCategoryResult.Dismiss.Discard) },
            )
        )
    }

    fun openCategoryDrawer(
        weekId: WeekId,
        resultListener: (CategoryDrawerRoute.Result) -> Unit,
    ) {
        routeCoordinator.navigateTo(CategoryDrawerRoute(weekId.id, weekId.subscriptionId, resultListener))
    }
}
