/*
 * Shows the loyalty challenge hub as a Compose screen driven by a store built from the injected
 * reducer and middleware delegate. Clicks on HubScreen become HubEvents passed to that store, and
 * each HubState it emits is collected as Compose state. Besides drawing the screen, the state
 * carries navigation and dialog requests. The composable helpers act on these by starting
 * activities, routing through RouteCoordinator or showing child dialog fragments, and then send an
 * acknowledging event back. After any navigation the fragment either finishes its own hosting
 * activity or reports OnNavigationComplete to the store.
 */
package com.zendemex.features.loyaltychallenge.ui.hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.loyaltychallenge.ui.hub.middleware.HubMiddlewareDelegate
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubCommand
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEvent
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubState
import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation
import com.zendemex.features.loyaltychallenge.ui.hub.model.RewardActivatedConfirmationScreen
import com.zendemex.features.loyaltychallenge.ui.hub.screen.HubScreen
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.RewardActivationErrorDialogFragment
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorDialogUiModel
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorUiModel
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.RewardActivatedDialogFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_LoyaltyChallengeHubFragment base class, which fills the lateinit fields
 * below; none of them may be read before that injection has happened.
 */
@AndroidEntryPoint(Fragment::class)
class LoyaltyChallengeHubFragment :
    Hilt_LoyaltyChallengeHubFragment(),
    TeaDelegate<HubEvent, HubState> {

    @Inject
    lateinit var middlewareDelegate: HubMiddlewareDelegate

    @Inject
    internal lateinit var reducer: HubReducer

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val screen = TeaScreen(this, lifecycle)
    override val initEvent: HubEvent = HubEvent.Ui.Init
    /**
     * The factory lambda defers reading the lateinit reducer and middlewareDelegate until the
     * holder calls it; building the store during construction would throw
     * UninitializedPropertyAccessException.
     */
    override val storeHolder: StoreHolder<HubEvent, HubState> =
        LifecycleAwareStoreHolder(lifecycle) { createStore() }

    /**
     * Every store starts from HubState.EMPTY; later states come only from the reducer handling
     * events, starting with initEvent.
     */
    fun createStore(): BaseStore<HubEvent, HubState, HubCommand> = BaseStore(
        initialState = HubState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    /**
     * Drawing is done by Compose from state(), so this TeaDelegate callback does nothing.
     */
    override fun render(state: HubState) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Every state emission recomposes this block, so the navigation helpers below are
        // evaluated again with each new state, not only once.
        setContent {
            val state by state()
            HubScreen(
                state,
                onProgressCtaClick = { storeHolder.store.accept(HubEvent.Ui.OnProgressCtaClick) },
                onRewardCardCtaClick = { index -> storeHolder.store.accept(HubEvent.Ui.OnRewardCardCtaClick(index)) },
                onLearnMoreHeaderClick = { storeHolder.store.accept(HubEvent.Ui.OnLearnMoreHeaderClick) },
                onShortcutClick = { storeHolder.store.accept(HubEvent.Ui.OnShortcutClick) },
                onRetryButtonClick = { storeHolder.store.accept(HubEvent.Ui.OnErrorRetryCtaClick) },
            )
            MarketNavigation(state)
            ReferralsNavigation(state)
            MenuNavigation(state)
            RewardActivationNavigation(state)
        }
    }

    /**
     * The store's current state is the initial value, so the first frame has a real state before
     * the stream emits; the subscription lasts only while this composition is alive.
     */
    @Composable
    fun state(): State<HubState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    private fun MarketNavigation(state: HubState) {
        // These navigations run directly during composition rather than inside an effect, so they
        // fire on any recomposition while the state still requests them, until the state changes
        // or the activity finishes.
        when (val marketNavigation = state.marketNavigation) {
            MarketNavigation.NavigateToDesserts -> navigateToDesserts()
            is MarketNavigation.NavigateToFreeSmoothies -> navigateToFreeSmoothies(marketNavigation.weekId)
            is MarketNavigation.NavigateToSpecialties -> navigateToSpecialtiesCollection(marketNavigation.weekId)
            MarketNavigation.DoNothing -> Unit
        }
    }

    @Composable
    private fun ReferralsNavigation(
        state: HubState,
    ) {
        if (state.navigateToReferrals) {
            navigateToReferrals()
        }
    }

    @Composable
    private fun MenuNavigation(
        state: HubState,
    ) {
        if (state.navigateToMyMenu) {
            navigateToMyMenu()
        }
    }

    @Composable
    private fun RewardActivationNavigation(
        state: HubState,
    ) {
        // Both error variants show the same bottom sheet and differ only in the model they pass.
        when (val rewardActivationErrorDialogUiModel = state.rewardActivationErrorDialogUiModel) {
            RewardActivationErrorDialogUiModel.NotPresent -> Unit
            is RewardActivationErrorDialogUiModel.Present.Generic ->
                ActivateRewardErrorBottomSheet(rewardActivationErrorDialogUiModel.model)
            is RewardActivationErrorDialogUiModel.Present.VoucherConflict ->
                ActivateRewardErrorBottomSheet(rewardActivationErrorDialogUiModel.model)
        }
        val rewardActivatedConfirmationScreen = state.rewardActivatedConfirmationScreen
        if (rewardActivatedConfirmationScreen is RewardActivatedConfirmationScreen.Show) {
            // Keyed on a constant, the effect runs once each time this branch enters composition;
            // a different rewardId arriving while the state stays Show does not show a second
            // dialog.
            LaunchedEffect(true) {
                RewardActivatedDialogFragment.newInstance(rewardActivatedConfirmationScreen.rewardId)
                    .show(childFragmentManager, null)

                // Sent after the dialog is shown so the store can record that the confirmation has
                // been displayed.
                storeHolder.store.accept(HubEvent.Ui.OnRewardActivatedConfirmationScreenShow)
            }
        }
    }

    @Composable
    private fun ActivateRewardErrorBottomSheet(
        model: RewardActivationErrorUiModel,
    ) {
        // Keyed on the model, so an unchanged model does not reopen the dialog on recomposition,
        // while a new model cancels the old effect and shows another dialog.
        LaunchedEffect(model) {
            RewardActivationErrorDialogFragment.newInstance(model)
                .show(childFragmentManager, null)

            // Acknowledges the error dialog in the same way the confirmation screen is
            // acknowledged above.
            storeHolder.store.accept(HubEvent.Ui.OnRewardActivationErrorShow)
        }
    }

    /**
     * Desserts open through a fresh main-activity intent rather than the route coordinator, unlike
     * the two browse-category targets.
     */
    private fun navigateToDesserts() {
        startActivity(
            deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenMegaAddonsForEditableWeek("desserts"),
                context = requireActivity(),
            ),
        )
        attemptFinishActivityOrCompleteNavigation()
    }

    private fun navigateToSpecialtiesCollection(weekId: String) {
        // Wraps a browse-category action for the given week in an internal route that selects the
        // MY_MENU tab; navigateToFreeSmoothies builds the same shape with a different category and
        // subcategory.
        val deepLinkInternalRoute = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                action = OpenBrowseCategoryScreen(
                    weekId = weekId,
                    category = "dinners",
                    subcategory = "dinners-specials",
                ),
                tabId = MainRoute.NavigationTabId.MY_MENU,
            ),
        )

        routeCoordinator.navigateTo(deepLinkInternalRoute)
        attemptFinishActivityOrCompleteNavigation()
    }

    private fun navigateToFreeSmoothies(weekId: String) {
        val deepLinkInternalRoute = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                action = OpenBrowseCategoryScreen(
                    weekId = weekId,
                    category = "featured",
                    subcategory = "free-smoothies",
                ),
                tabId = MainRoute.NavigationTabId.MY_MENU,
            ),
        )

        routeCoordinator.navigateTo(deepLinkInternalRoute)
        attemptFinishActivityOrCompleteNavigation()
    }

    /**
     * Referrals open as the RAF bottom tab through a deep-link intent started as a new activity.
     */
    private fun navigateToReferrals() {
        startActivity(
            deeplinkIntentFactory.createDeepLinkIntent(
                deepLinkTarget = DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.RAF),
                source = "",
            ),
        )
        attemptFinishActivityOrCompleteNavigation()
    }

    private fun navigateToMyMenu() {
        // My Menu is reached by routing to the next editable week's home in the menu tab through
        // the coordinator.
        routeCoordinator.navigateTo(DeepLinkInternalRoute(DeepLink.MenuTab.OpenHomeNextEditableWeek()))
        attemptFinishActivityOrCompleteNavigation()
    }

    // When hosted by its own activity, leave it; otherwise tell the store the navigation is done.
    private fun attemptFinishActivityOrCompleteNavigation() {
        // The is-check fails on a null activity, so a detached fragment falls to the else branch;
        // inside the first branch the activity is non-null, so requireActivity does not throw.
        when (activity) {
            is LoyaltyChallengeHubActivity -> {
                requireActivity().finish()
            }
            else -> storeHolder.store.accept(HubEvent.Ui.OnNavigationComplete)
        }
    }

    companion object {

        /**
         * Takes no arguments, because the hub's content comes from the store rather than from
         * fragment arguments.
         */
        fun newInstance(): LoyaltyChallengeHubFragment = LoyaltyChallengeHubFragment()
    }
}
