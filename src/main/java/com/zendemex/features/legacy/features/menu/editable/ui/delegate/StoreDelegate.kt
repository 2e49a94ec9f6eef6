/*
 * Handles store browsing for the editable menu week by opening category routes through
 * `RouteCoordinator` and reporting a finished meal choice back to the view. A meal choice can
 * arrive in two ways: as a `mealChoiceDoneSubject` emission, subscribed in `onBind`, or as the
 * result callback of a route this delegate opened. Both call `view?.onBrowseResult(state.weekId)`.
 * The subscription and every route read the week and subscription ids from the shared `state`.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.api.MyMenuPublisher
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import javax.inject.Inject

class StoreDelegate @Inject constructor(
    private val myMenuPublisher: MyMenuPublisher,
    private val routeCoordinator: RouteCoordinator,
) : BaseEditableMenuAssociate(), MyMenuContract.Store.Listener {

    override fun onBind() {
        // The base binding runs before the subscription is set up.
        super.onBind()
        observeMealChoiceDone()
    }

    private fun observeMealChoiceDone() {
        // The filter compares each emitted week id string with `state.weekId.id` at emission time,
        // so only events for the week shown now reach the view.
        myMenuPublisher.mealChoiceDoneSubject
            .filter { weekId -> weekId == state.weekId.id }
            .withDefaultSchedulers()
            .subscribeToDisposeLater { view?.onBrowseResult(state.weekId) }
    }

    override fun openMarketCategory(subCategory: String) {
        // The market entry always uses the current week from state, with the fixed category
        // "market".
        openCategoryDetails(state.weekId.id, "market", subCategory)
    }

    override fun openStorefront(weekId: String) {
        // The week comes from the caller, but the subscription id still comes from state.
        open(
            BrowseByCategoriesRoute.Root(
                weekId = weekId,
                subscriptionId = state.weekId.subscriptionId,
                onResult = ::onStoreResult
            )
        )
    }

    override fun openCategoryDetails(weekId: String, category: String, subcategory: String?) {
        open(
            BrowseByCategoriesRoute.Category(
                subscriptionId = state.weekId.subscriptionId,
                weekId = weekId,
                categoryId = category,
                subCategoryId = subcategory,
                onResult = ::onStoreResult
            )
        )
    }

    /**
     * The return type is `Unit?` because `view?.` yields null when no view is attached. Results
     * other than `MealChoiceDone` are ignored.
     */
    private fun onStoreResult(result: BrowseByCategoriesRoute.BrowseCategoryResult): Unit? {
        return when (result) {
            is BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone -> {
                view?.onBrowseResult(state.weekId)
            }

            else -> Unit
        }
    }

    private fun open(route: Route) {
        routeCoordinator.navigateTo(route)
    }
}
