/*
 * Opens the browse or store screen for a delivery week, first swiping the deliveries view to that
 * week when it is not the week currently shown. bind stores provider lambdas rather than values,
 * so each navigation reads the current view and state. bind has to run before
 * openBrowseByCategoryScreen, because reading an unset lateinit property throws.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.food.menu.api.WeekId

internal class DefaultOpenBrowseNavigationComponent : BrowseNavigationComponent {

    private lateinit var stateProvider: () -> MyDeliveriesState
    private lateinit var viewProvider: () -> MyDeliveriesContract.View

    /**
     * These getters call the provider on every access, so no snapshot of view or state is cached
     * between calls.
     */
    private val view get() = viewProvider.invoke()
    private val state get() = stateProvider.invoke()

    override fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState
    ) {
        this.viewProvider = viewProvider
        this.stateProvider = stateProvider
    }

    override fun openBrowseByCategoryScreen(
        weekId: String,
        subscriptionId: String,
        category: String,
        subcategory: String?
    ) {
        // An empty weekId takes the fallback branch. If the state then has no first editable week,
        // the call opens nothing.
        if (weekId.isNotEmpty()) {
            val currentWeekId = state.currentDelivery?.id

            // When the requested week is already on screen, navigation happens at once. Otherwise
            // it runs in the swipe callback, so the screen opens only after the view has moved to
            // that week.
            if (weekId == currentWeekId) {
                goToBrowse(weekId, subscriptionId, category, subcategory)
            } else {
                view?.swipeToWeek(weekId) {
                    goToBrowse(weekId, subscriptionId, category, subcategory)
                }
            }
        } else {
            // No week given: fall back to the first editable week
            state.firstEditableWeek?.let { editableWeekId ->
                view?.swipeToWeek(editableWeekId) {
                    goToBrowse(
                        weekId = editableWeekId,
                        subscriptionId = subscriptionId,
                        category = category,
                        subcategory = subcategory
                    )
                }
            }
        }
    }

    private fun goToBrowse(
        weekId: String,
        subscriptionId: String,
        category: String,
        subcategory: String?
    ) {
        val weekIdToOpen = WeekId(weekId, subscriptionId)
        // An empty category opens the store screen for the week instead. For example, category ""
        // goes to navigateToStoreScreen, while any non-empty category goes to
        // navigateToBrowseScreen with the subcategory, which may be null.
        if (category.isNotEmpty()) {
            view?.navigateToBrowseScreen(weekIdToOpen, category, subcategory)
        } else {
            view?.navigateToStoreScreen(weekIdToOpen)
        }
    }
}
