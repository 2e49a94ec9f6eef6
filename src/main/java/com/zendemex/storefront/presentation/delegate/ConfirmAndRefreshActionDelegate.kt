/*
 * Handles the storefront's main confirm button and the menu refresh that follows it. Confirming
 * records the click with two trackers and runs the pre-save processor for the current week on the
 * default dispatcher. It then switches to the main dispatcher and routes by the result: to a box
 * downgrade dialog, to the cross-selling browse screen when the browse config lists cross-selling
 * categories, or to a dismissal. Navigation results and dismissals are published through the
 * shared dismiss-target container. Going to cross-selling also launches a refresh, which resets
 * the active session, re-sorts the menu meals and clears that target.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.core.food.presaveverification.PreSaveProcessor
import com.zendemex.core.food.presaveverification.PreSaveResult
import com.zendemex.core.food.presaveverification.trigger.StartTrigger
import com.zendemex.core.food.store.api.ResetActiveSessionTrigger
import com.zendemex.core.food.store.api.navigation.StoreHostTagProvider
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.domain.menu.repository.MenuMealsSorter
import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.autosave.api.ui.analytics.events.ShoppingActionsMainCTAClickEventSnowFlow
import com.zendemex.food.autosave.api.ui.analytics.key.ShoppingActionsMainCTAClickEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.toNavigationState
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.widgetframework.api.composable.await

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await

import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named

class ConfirmAndRefreshActionDelegate @Inject constructor(
    @Named("defaultDispatcher") private val defaultDispatcher: CoroutineDispatcher,
    @Named("mainDispatcher") private val mainDispatcher: CoroutineDispatcher,
    private val menuMealsSorter: MenuMealsSorter,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val preSaveProcessor: PreSaveProcessor,
    private val routeCoordinator: RouteCoordinator,
    private val dismissTargetContainer: StateContainer<DismissTarget?>,
    private val browseConfigurationProvider: BrowseConfigProvider,
    private val resetActiveSessionTrigger: ResetActiveSessionTrigger,
    private val selectionChangesProvider: SelectionChangesProvider,
    private val foodTracker: FoodTracker,
    private val weekIdProvider: WeekIdProvider,
    private val isWeeklyNavEnabled: IsWeeklyNavigationExperimentEnabled,
    private val storeHostTagProvider: StoreHostTagProvider,
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : ConfirmAction, RefreshAction {

    /**
     * Each read calls weekIdProvider, so the id is not cached and reflects the provider at the
     * moment of use.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    /**
     * The session is reset before the sort starts, and any sort error is handed to Timber::e.
     */
    override suspend fun refresh() {
        resetActiveSessionTrigger()
        menuMealsSorter.sort(weekId).await(onError = Timber::e)
        // Clearing the dismiss target to null comes last, after the sort has been awaited.
        dismissTargetContainer.update { null }
    }

    override fun confirm() {
        // confirm returns at once, and all of its work runs in the injected lifecycle scope off
        // the main thread.
        scope.launch(defaultDispatcher) {
            trackClickEvent()
            trackClickEventSnowFlow()
            // Tracking has already been sent by this point, so the click is recorded even if
            // pre-save fails or suspends for a long time.
            val resultState = preSaveProcessor(StartTrigger(weekId.id, weekId.subscriptionId)).await()
            // Navigation and container updates from redirect happen on the main dispatcher.
            withContext(mainDispatcher) { redirect(resultState) }
        }
    }

    private suspend fun trackClickEvent() {
        // hasSelectionChanges is sampled at click time, before pre-save runs.
        foodTracker.track(
            ShoppingActionsMainCTAClickEventKey(
                screen = Screen.STOREFRONT,
                displayModule = DisplayModule.STOREFRONT_HEADER,
                hasSelectionChanges = selectionChangesProvider.hasChanges,
                weekId = weekId.id
            )
        ).await(onError = Timber::e)
    }

    private fun trackClickEventSnowFlow() {
        trackingEventProcessor.track(
            ShoppingActionsMainCTAClickEventSnowFlow(
                screenName = Screen.STOREFRONT,
                deliveryWeek = weekId.id,
                displayModule = DisplayModule.STOREFRONT_HEADER,
                isSelectionChanged = selectionChangesProvider.hasChanges
            )
        )
    }

    /**
     * DoneNoChanges, Done and ShowAgeVerification all take the same branch; no age verification
     * screen is opened here.
     */
    private fun redirect(resultState: PreSaveResult) = when (resultState) {
        is PreSaveResult.ShowBoxDowngradeConfirmation -> showBoxDowngradeConfirmationDialog()

        is PreSaveResult.DoneNoChanges,
        PreSaveResult.Done,
        PreSaveResult.ShowAgeVerification -> {
            when {
                // For example, if crossSellingCategories has length 0, the check is false and the
                // flow dismisses instead of navigating.
                canHandleCrossSelling(browseConfigurationProvider) -> goToCrossSelling()
                else -> dismiss()
            }
        }
    }

    /**
     * Confirming in the dialog goes straight to cross-selling without checking whether any
     * categories exist. Choosing to add a meal sets the Cart target from a default-dispatcher
     * coroutine.
     */
    private fun showBoxDowngradeConfirmationDialog() = with(routeCoordinator) {
        navigateTo(
            BoxDowngradeConfirmationDialogRoute(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                onConfirmed = ::goToCrossSelling,
                onAddMealClicked = { scope.launch(defaultDispatcher) { dismissTargetContainer.update { DismissTarget.Cart } } }
            )
        )
    }

    /**
     * The parameter shadows the field of the same name, and the config is read fresh on every
     * call.
     */
    private fun canHandleCrossSelling(browseConfigurationProvider: BrowseConfigProvider) =
        browseConfigurationProvider.getBrowseConfig().crossSellingCategories.length > 0

    private fun goToCrossSelling() {
        with(routeCoordinator) {
            navigateTo(BrowseByCategoriesRoute.CrossSelling(
                callerTag = experimentCallerTag(),
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                origin = BrowseByCategoriesRoute.Origin.STOREFRONT,
                onResult = { result ->
                    scope.launch(defaultDispatcher) {
                        // Results from the cross-selling screen are mapped with the same
                        // toNavigationState used by dismiss.
                        dismissTargetContainer.update { result.toNavigationState() }
                    }
                }
            ))
        }
        // The refresh is launched right after navigating and does not wait for the cross-selling
        // result, so it clears the dismiss target independently.
        scope.launch(defaultDispatcher) { refresh() }
    }

    /**
     * Caller tag for the cross-selling route: the store host tag when the weekly navigation
     * experiment is enabled, otherwise the storefront fragment's simple name.
     */
    private fun experimentCallerTag(): String {
        return when (isWeeklyNavEnabled()) {
            true -> storeHostTagProvider()
            false -> StorefrontFragment::class.java.simpleName
        }
    }

    private fun dismiss() {
        // MealChoiceDone is built for the current week and subscription, so dismissing without
        // cross-selling looks like a completed meal choice to observers of the container.
        dismissTargetContainer.update {
            BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId
            ).toNavigationState()
        }
    }
}
