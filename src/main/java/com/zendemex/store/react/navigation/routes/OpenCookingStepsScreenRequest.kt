/*
 * Carries out a single cooking-steps request: run asks the observer's route coordinator to open
 * the cooking steps screen for the request's recipe ID.
 */
package com.zendemex.store.react.navigation.routes

import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.galtezo.repositories.CookingStepsScreenResult
import com.galtezo.repositories.CookingStepsScreenRoute

internal class OpenCookingStepsScreenRequest(
    private val observer: OpenCookingStepsScreenJSNavObserver,
    private val data: CookingStepsScreenRoute,
    private val resolve: (CookingStepsScreenResult) -> Unit
) {
    suspend fun run() {
        observer.routeCoordinator.navigateTo(RecipeCookingStepsActivityRoute(data.recipeID, "", "", false))
        // Called after navigateTo returns, and always with false.
        resolve(CookingStepsScreenResult(false))
    }
}
