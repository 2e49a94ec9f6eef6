/*
 * Backs the meal-completion drawer by turning the current week's completion data into screen
 * state, sending the drawer's buttons to the storefront, home tab or loyalty program, and tracking
 * each view, click and close. The state flow is what the other methods read from: plan id, next
 * week and the loyalty flag all come from its latest Content value. Before the first emission
 * these fall back to an empty plan id, no next week and false. Analytics events are launched on
 * the injected scope and never hold up navigation.
 */
package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.features.food.mealcompletion.analytics.ClickType
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerClickEventKey
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerCloseEventKey
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerViewEventKey
import com.zendemex.features.food.mealcompletion.analytics.PostMealSelectionDrawerViewOrdersClickEventKey
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.route.LoyaltyProgramRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await

class MealCompletionDrawerViewModel(
    private val scope: CoroutineScope,
    completionDataProvider: MealCompletionDataProvider,
    private val weekIdProvider: WeekIdProvider,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val mealCompletionFlagUpdater: MealCompletionFlagUpdater,
    private val routeCoordinator: RouteCoordinator,
    private val foodTracker: FoodTracker,
    private val reactDeeplinkNavigation: ReactDeeplinkNavigation,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) {
    /**
     * The week id is read once, when the view model is built. The Rx source is collected on the
     * injected dispatcher. With Lazily it starts at the first collector and then runs for the life
     * of the scope, and it holds Empty until the first item arrives.
     */
    val state: StateFlow<MealCompletionScreenState> =
        completionDataProvider.provide(weekIdProvider.weekId())
            .toObservable()
            .asFlow()
            .flowOn(coroutineDispatcher)
            .map { MealCompletionScreenState.Content(drawerState = it) }
            .stateIn(scope = scope, started = SharingStarted.Lazily, MealCompletionScreenState.Empty)
        get() {
            if (field.value is MealCompletionScreenState.Content) {
                val content = field.value as MealCompletionScreenState.Content
            }
            return field
        }

    /**
     * Unlike the other events, this one takes the loyalty flag from the caller rather than from
     * the current state.
     */
    fun trackViewEvent(isLoyaltyFreeShippingEnabled: Boolean) {
        track(
            OrderFinalisedConfirmationDrawerViewEventKey(
                weekId = weekIdProvider.weekId(),
                planId = state.getContent()?.drawerState?.planId.orEmpty(),
                screenName = screen.label,
                isLoyaltyFreeShippingEnabled = isLoyaltyFreeShippingEnabled
            )
        )
    }

    /**
     * With a next week, the primary button opens that week's storefront, by a React deep link when
     * the React journey is on and by a native deep-link route otherwise. Without a next week it
     * marks the current week's drawer as dismissed. The click is tracked afterwards in both cases.
     */
    fun navigateTo() {
        val nextWeekId = state.getContent()?.drawerState?.nextWeekId
        val currentWeek = weekIdProvider.weekId()
        if (nextWeekId != null) {
            if (isReactActiveJourneyEnabled()) {
                // Only the next week's id goes into the query, while the native route below also
                // passes its subscription id.
                reactDeeplinkNavigation.sendDeepLinkEvent("store?week=${nextWeekId.id}")
            } else {
                val route = DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek(
                    subscriptionId = nextWeekId.subscriptionId,
                    weekId = nextWeekId.id
                )
                routeCoordinator.navigateTo(DeepLinkInternalRoute(route))
            }
        } else {
            mealCompletionFlagUpdater.update(
                MealCompletionState.DISMISSED,
                weekIdProvider.weekId().id
            )
        }
        // currentWeek was read before navigating, so the event carries the week the drawer was
        // shown for.
        track(
            OrderFinalisedConfirmationDrawerClickEventKey(
                weekId = currentWeek,
                nextWeekId = nextWeekId,
                planId = state.getContent()?.drawerState?.planId.orEmpty(),
                screenName = screen.label,
                clickType = ClickType.PRIMARY_CTA,
                isLoyaltyFreeShippingEnabled = isLoyaltyFreeShippingEnabled()
            )
        )
    }

    /**
     * When the loyalty flag is set, the orders button opens the loyalty program and is tracked as
     * a loyalty click. Otherwise it switches to the home tab and sends the view-orders event.
     */
    fun navigateToOrders() {
        if (isLoyaltyFreeShippingEnabled()) {
            routeCoordinator.navigateTo(LoyaltyProgramRoute)
            trackLoyaltyProgramClick(ClickType.LOYALTY_PROGRAM_CTA)
        } else {
            routeCoordinator.navigateTo(
                DeepLinkInternalRoute(DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.HOME))
            )
            track(
                PostMealSelectionDrawerViewOrdersClickEventKey(
                    weekId = weekIdProvider.weekId(),
                    screenName = screen.label
                )
            )
        }
    }

    fun onExploreLoyaltyProgramCtaBannerClicked() {
        routeCoordinator.navigateTo(LoyaltyProgramRoute)
        trackLoyaltyProgramClick(ClickType.LOYALTY_PROGRAM_BANNER)
    }

    /**
     * The close event is built before the flag update runs, so it reads the plan id and loyalty
     * flag as they stood when the drawer closed.
     */
    fun onCancel() {
        track(
            OrderFinalisedConfirmationDrawerCloseEventKey(
                weekId = weekIdProvider.weekId(),
                planId = state.getContent()?.drawerState?.planId.orEmpty(),
                screenName = screen.label,
                isLoyaltyFreeShippingEnabled = isLoyaltyFreeShippingEnabled()
            )
        )
        mealCompletionFlagUpdater.update(MealCompletionState.DISMISSED, weekIdProvider.weekId().id)
    }

    /**
     * Both loyalty entry points use this method. It builds the same click event as the primary
     * button, but with the given click type and a fresh read of the week id.
     */
    private fun trackLoyaltyProgramClick(clickType: ClickType) {
        val nextWeekId = state.getContent()?.drawerState?.nextWeekId
        track(
            OrderFinalisedConfirmationDrawerClickEventKey(
                weekId = weekIdProvider.weekId(),
                nextWeekId = nextWeekId,
                planId = state.getContent()?.drawerState?.planId.orEmpty(),
                screenName = screen.label,
                clickType = clickType,
                isLoyaltyFreeShippingEnabled = isLoyaltyFreeShippingEnabled()
            )
        )
    }

    /**
     * The loyalty free-shipping flag is read from the drawer state's shouldNotShowAnimation field,
     * and any state other than Content, such as Empty, gives false.
     */
    private fun isLoyaltyFreeShippingEnabled(): Boolean =
        (state.value as? MealCompletionScreenState.Content)
            ?.drawerState
            ?.shouldNotShowAnimation ?: false

    /**
     * Callers return before the tracker's Rx result completes, and the coroutine is cancelled
     * together with the shared scope.
     */
    private fun track(foodEventKey: FoodEventKey) {
        scope.launch(coroutineDispatcher) {
            foodTracker.track(foodEventKey).await()
        }
    }

    companion object {
        /**
         * Every event sent from this class is labelled with the store screen.
         */
        private val screen = Screen.STORE
    }
}
