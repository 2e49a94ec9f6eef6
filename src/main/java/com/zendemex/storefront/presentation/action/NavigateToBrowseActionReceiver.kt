/*
 * Handles a NavigateToBrowse action by attaching a result callback to the action's route and
 * navigating to it through the route coordinator inside a debounce. When the browse screen later
 * delivers a BrowseCategoryResult, the callback converts it to a navigation state and writes it
 * into the dismiss-target container, which other holders of that container can observe.
 */
package com.zendemex.storefront.presentation.action

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.toNavigationState

class NavigateToBrowseActionReceiver(
    private val routeCoordinator: RouteCoordinator,
    private val dismissTargetContainer: StateContainer<DismissTarget?>,
) : ActionReceiver<NavigateToBrowse> {
    private val debounce: DebounceClick = DebounceClick.get()

    override fun execute(action: NavigateToBrowse) {
        // The callback is attached outside the debounced block; only the navigation call itself is
        // debounced.
        val route = action.route.updateWithCallback()
        debounce {
            routeCoordinator.navigateTo(route)
        }
    }

    /**
     * Each route subtype gets its own copy call because copy belongs to each class separately, so
     * a new subtype needs its own branch here.
     */
    private fun BrowseByCategoriesRoute.updateWithCallback(): BrowseByCategoriesRoute =
        when (this) {
            is BrowseByCategoriesRoute.Category ->
                copy(
                    onResult = ::handleResult,
                )

            is BrowseByCategoriesRoute.CrossSelling ->
                copy(
                    onResult = ::handleResult,
                )

            is BrowseByCategoriesRoute.Root ->
                copy(
                    onResult = ::handleResult,
                )
        }

    /**
     * Overwrites the container's value whatever it held before.
     */
    fun handleResult(result: BrowseByCategoriesRoute.BrowseCategoryResult) {
        dismissTargetContainer.update { result.toNavigationState() }
    }
}
