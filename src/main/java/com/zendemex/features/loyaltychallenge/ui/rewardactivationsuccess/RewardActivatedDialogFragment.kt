/*
 * Shows the dialog that confirms a reward activation, driven by a store built from the injected
 * reducer and middleware delegate. The init event carries the reward id from the fragment
 * arguments, and the confirm button sends a click event to the same store. Compose renders each
 * emitted state, and when a state holds a market navigation the fragment opens desserts or the
 * specialties category. After navigating it closes either the hub activity or just itself. Create
 * instances through newInstance so the reward id argument is present.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubActivity
import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.middleware.RewardActivatedMiddlewareDelegate
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedCommand
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedEvent
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedState
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.screen.RewardActivatedScreen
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

@AndroidEntryPoint(DialogFragment::class)
class RewardActivatedDialogFragment :
    Hilt_RewardActivatedDialogFragment(),
    TeaDelegate<RewardActivatedEvent, RewardActivatedState> {

    @Inject
    lateinit var reducer: RewardActivatedReducer
    @Inject
    lateinit var middlewareDelegate: RewardActivatedMiddlewareDelegate
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Lazy, so the arguments are read only when the init event is first requested rather than at
     * construction time; requireArguments throws if no bundle was set, and getLong gives 0 when
     * the key is absent.
     */
    override val initEvent: RewardActivatedEvent by lazy {
        RewardActivatedEvent.Ui.Init(
            requireArguments().getLong(REWARD_ACTIVATED_REWARD_ID),
        )
    }

    /**
     * createStore reads the injected reducer and middleware delegate, so the store must only be
     * built after Hilt has injected the fragment.
     */
    override val storeHolder: StoreHolder<RewardActivatedEvent, RewardActivatedState> =
        LifecycleAwareStoreHolder(lifecycle) { createStore() }

    /**
     * Every store starts from RewardActivatedState.EMPTY; the reward id enters state only through
     * the Init event.
     */
    fun createStore(): BaseStore<RewardActivatedEvent, RewardActivatedState, RewardActivatedCommand> =
        BaseStore(RewardActivatedState.EMPTY, reducer, middlewareDelegate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle rather than the
        // fragment's.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Delegated state, so every store emission recomposes the screen below.
            val state by state()
            RewardActivatedScreen(
                state.uiModel,
                onConfirmButtonClick = {
                    storeHolder.store.accept(RewardActivatedEvent.Ui.ConfirmButtonClick)
                }, onDismissRequest = {
                    dismiss()
                }
            )

            // This check runs during composition, so navigation fires whenever a recomposed state
            // holds one of these two values; null or any other value does nothing.
            when (val navigation = state.marketNavigation) {
                MarketNavigation.NavigateToDesserts -> navigateToDesserts()
                is MarketNavigation.NavigateToSpecialties -> navigateToSpecialtiesCollection(navigation.weekId)
                else -> Unit
            }
        }
    }

    /**
     * Builds an internal deep link to the browse category screen for the given week, using the
     * dinners group and dinners-specials subcategory on the MY_MENU tab.
     */
    private fun navigateToSpecialtiesCollection(weekId: String) {
        val route = DeepLinkInternalRoute(
            DeepLinkTarget.Action(
                OpenBrowseCategoryScreen(
                    weekId = weekId,
                    category = DINNERS_SPECIALTIES_GROUP_PERMALINK,
                    subcategory = DINNERS_SPECIALTIES_CATEGORY_PERMALINK
                ),
                MainRoute.NavigationTabId.MY_MENU
            )
        )
        routeCoordinator.navigateTo(route)
        attemptFinishActivityOrDismiss()
    }

    /**
     * Starts the main activity with a deep link to the addons of the editable week, entered
     * through the desserts entry point.
     */
    private fun navigateToDesserts() {
        val deeplink = DeepLink.MenuTab.OpenMegaAddonsForEditableWeek(
            addonsEntryPointId = DESSERTS_ENTRY_POINT
        )
        startActivity(deeplinkIntentFactory.createMainIntent(deeplink, requireContext()))
        attemptFinishActivityOrDismiss()
    }

    /**
     * Inside the hub activity, finishing the activity takes the dialog with it; on any other host
     * only the dialog is dismissed and the host stays open.
     */
    private fun attemptFinishActivityOrDismiss() {
        if (activity is LoyaltyChallengeHubActivity) {
            requireActivity().finish()
        } else {
            dismiss()
        }
    }

    /**
     * Seeds the state with the store's current state so the first composition has a value before
     * any emission arrives.
     */
    @Composable
    fun state() = storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    /**
     * Intentionally empty because the UI is rendered by Compose from state().
     */
    override fun render(state: RewardActivatedState) {}

    companion object {
        private const val REWARD_ACTIVATED_REWARD_ID = "REWARD_ACTIVATED_REWARD_ID"
        private const val DINNERS_SPECIALTIES_GROUP_PERMALINK = "dinners"
        private const val DINNERS_SPECIALTIES_CATEGORY_PERMALINK = "dinners-specials"
        private const val DESSERTS_ENTRY_POINT = "desserts"

        /**
         * Puts the reward id into the arguments bundle that initEvent later reads.
         */
        fun newInstance(rewardId: Long) = RewardActivatedDialogFragment().apply {
            arguments = bundleOf(REWARD_ACTIVATED_REWARD_ID to rewardId)
        }
    }
}
