package com.zendemex.core.shoppingx.postselection.mealcompletion

import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MealCompletionDrawerRoute

class MealCompletionQueueItem(
    private val mealCompletionFeature: MealCompletionPostSelectionFeature,
    private val routeCoordinator: RouteCoordinator
) : DrawerFeatureQueueItem {
    override val priority: DrawerQueueItemPriority = DrawerQueueItemPriority.MEAL_COMPLETION

    /**
     * Returns true only after navigating to the drawer. False marks the item as skipped.
     */
    override suspend fun handleDrawer(weekId: String): Boolean {
        val result = mealCompletionFeature.invoke(weekId = weekId)
        if (result is MealCompletionResult.Show) {
            routeCoordinator.navigateTo(
                MealCompletionDrawerRoute(
                    weekId = result.weekId.id,
                    subscriptionId = result.weekId.subscriptionId
                )
            )
            return true
        }
        return false
    }
}
