/*
 * Shows a bottom-sheet drawer of benefits opened from one of three entry points (cart/store,
 * deliveries or loyalty), run by a store that takes events and publishes states. The companion's
 * show functions pack the entry point's data into the fragment arguments. Those arguments are read
 * lazily to build the init event. Compose callbacks then send UI events to storeHolder.store, and
 * BottomSheetContent collects the store's states to pick the main or details screen. On dismiss,
 * the final state selects one result flag, which is posted under REQUEST_KEY. The cart and
 * deliveries entry points register a one-shot listener that turns that flag into callbacks.
 */
package com.zendemex.features.benefitdrawer.drawer.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.benefitdrawer.drawer.ui.middleware.BenefitDrawerMiddlewareDelegate
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerErrorUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerState
import com.zendemex.features.benefitdrawer.drawer.ui.model.InitSource
import com.zendemex.features.benefitdrawer.drawer.ui.model.LoyaltyInfo
import com.zendemex.features.benefitdrawer.drawer.ui.screen.BenefitDrawerDetailsScreen
import com.zendemex.features.benefitdrawer.drawer.ui.screen.BenefitDrawerMainScreen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.StandaloneWalletRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class BenefitDrawerFragment :
    Hilt_BenefitDrawerFragment(),
    TeaDelegate<BenefitDrawerEvent, BenefitDrawerState> {

    /**
     * Read only by the store and deliveries init events. Missing keys fall back to the supplied
     * default, so the non-null assertions do not throw when a key is absent.
     */
    private val weekId: WeekId by lazy {
        val subscriptionId = requireArguments().getString(ARG_SUBSCRIPTION_ID, "")
        val weekId = requireArguments().getString(ARG_WEEK_ID, "")
        WeekId(id = weekId!!, subscriptionId = subscriptionId!!)
    }

    /**
     * Read only for the loyalty source. API 33 and above use the typed getSerializable, older
     * releases use the deprecated untyped call. requireNotNull throws if the benefits list was
     * never put in the arguments. The cast to a list does not check element types.
     */
    private val loyaltyInfo: LoyaltyInfo by lazy {
        val title = requireArguments().getString(ARG_TITLE, "")
        val subtitle = requireArguments().getString(ARG_SUBTITLE, "")
        val bundle = requireArguments()
        @Suppress("DEPRECATION")
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(ARG_BENEFITS, Serializable::class.java)
        } else {
            bundle.getSerializable(ARG_BENEFITS)
        }
        @Suppress("UNCHECKED_CAST")
        val benefits = serializable as List<BenefitRequestInfo>?
        LoyaltyInfo(title!!, subtitle!!, requireNotNull(benefits))
    }

    /**
     * The injected reducer and middleware are handed to the store in createStore, so the store can
     * only be built after injection has run.
     */
    @Inject
    internal lateinit var middlewareDelegate: BenefitDrawerMiddlewareDelegate

    @Inject
    internal lateinit var reducer: BenefitDrawerReducer

    @Inject
    lateinit var benefitCtaActionHandler: BenefitCtaActionHandler

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * A snapshot of the store's latest state. Click lambdas and onDismiss read it at the moment
     * they run, not at composition time.
     */
    private val currentState: BenefitDrawerState
        get() = storeHolder.store.currentState

    private val screen = TeaScreen(delegate = this, lifecycle = lifecycle)

    /**
     * Maps the init source argument to the matching init event, and requireNotNull throws if no
     * source was given. The screen name is read without a default, so it is null for the
     * deliveries entry point, which never sets it. Example: the loyalty source reads loyaltyInfo,
     * while the store and deliveries sources read weekId.
     */
    override val initEvent: BenefitDrawerEvent by lazy {
        val bundle = requireArguments()
        @Suppress("DEPRECATION")
        val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(ARG_INIT_SOURCE, InitSource::class.java)
        } else {
            bundle.getSerializable(ARG_INIT_SOURCE) as? InitSource
        }
        val screenName = requireArguments().getString(ARG_SCREEN_NAME)
        when (requireNotNull(source)) {
            InitSource.STORE -> BenefitDrawerEvent.Ui.Init.StoreBenefits(weekId, screenName)
            InitSource.LOYALTY -> BenefitDrawerEvent.Ui.Init.LoyaltyBenefits(loyaltyInfo, screenName)
            InitSource.DELIVERIES -> BenefitDrawerEvent.Ui.Init.DeliveriesBenefits(weekId, screenName)
        }
    }

    /**
     * The holder receives createStore as a factory together with the fragment lifecycle.
     */
    override val storeHolder: StoreHolder<BenefitDrawerEvent, BenefitDrawerState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Does nothing when the details model has no primary CTA. Otherwise it first passes the action
     * to the CTA handler with the state's week and subscription ids. It then sends the select
     * event with the details model's position.
     */
    private val onDetailsSelectMealsClick: (() -> Unit) = {
        val state = currentState
        val detailsUiModel = state.detailsUiModel
        detailsUiModel.primaryCta?.let { primaryCta ->
            benefitCtaActionHandler.onActionReceived(
                weekId = state.weekId.id,
                subscriptionId = state.weekId.subscriptionId,
                ctaAction = primaryCta.action
            )
            storeHolder.store.accept(
                BenefitDrawerEvent.Ui.OnSelectActionClick(ctaAction = primaryCta.action, position = detailsUiModel.position)
            )
        }
    }

    private val onUnSkipClickListener: () -> Unit = {
        storeHolder.store.accept(BenefitDrawerEvent.Ui.OnUnskipClicked)
    }

    private val onBackClickListener: () -> Unit = {
        storeHolder.store.accept(BenefitDrawerEvent.Ui.OnBenefitDetailsBackClicked)
    }

    /**
     * Every store starts from the EMPTY state, and the real data arrives only after the init event
     * is processed.
     */
    fun createStore(): BaseStore<BenefitDrawerEvent, BenefitDrawerState, BenefitDrawerCommand> =
        BaseStore(
            initialState = BenefitDrawerState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )

    override fun render(state: BenefitDrawerState) {
        // The UI is driven by BottomSheetContent.
    }

    /**
     * Exactly one result flag is set, in priority order: swap, then unskip, then closed. Example:
     * if swapCompleted and unSkipEventTracked are both true, only benefit_swapped is sent. The
     * cart listener then runs only the swap callback, and onClosedCallback does not run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val result = bundleOf()
        when {
            currentState.swapCompleted -> {
                result.putBoolean(RESULT_ARG_BENEFIT_SWAPPED, true)
            }

            currentState.unSkipEventTracked -> {
                result.putBoolean(RESULT_ARG_UNSKIP_WEEK, true)
            }

            else -> {
                result.putBoolean(RESULT_ARG_DRAWER_CLOSED, true)
            }
        }
        // parentFragmentManager is the manager passed to show(). The show functions register their
        // listener on that same manager, under the same key.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, result)

        super.onDismiss(dialog)
    }

    @Composable
    override fun BottomSheetContent() {
        // Recomposes whenever the store emits a new state.
        val state by state()
        setIsDismissible(true)
        // Placed before the screen switch so a close request is handled whatever screen is
        // current.
        CloseDrawerIfNeeded(state.closeDrawer)

        when (state.screen) {
            BenefitDrawerState.Screen.MAIN -> {
                // Each action first produces its own store event, or none for actions not listed.
                // Every action, listed or not, is then passed to the CTA handler with the week ids
                // from the state captured in this composition.
                BenefitDrawerMainScreen(
                    uiModel = state.drawerUiModel,
                    onCtaActionClick = { ctaAction: CtaAction, position: Int ->
                        when (ctaAction) {
                            is CtaAction.SelectFreeAddonItem,
                            is CtaAction.SelectMarketItems,
                            is CtaAction.SelectMeals,
                            is CtaAction.SelectPremiumMeals,
                            is CtaAction.RedeemDiscount,
                            is CtaAction.SelectFreeSmoothie,
                            is CtaAction.SelectHighValueFreeAddon,
                            is CtaAction.OpenStore -> {
                                // All these select-style actions share one event, which carries
                                // the action and the tapped position.
                                storeHolder.store.accept(BenefitDrawerEvent.Ui.OnSelectActionClick(ctaAction, position))
                            }

                            is CtaAction.OpenDetails -> {
                                storeHolder.store.accept(BenefitDrawerEvent.Ui.OnBenefitDetailsClicked(position))
                            }

                            is CtaAction.SwapBenefit -> {
                                // Only the swap action's promise id is sent, not its position.
                                storeHolder.store.accept(BenefitDrawerEvent.Ui.OnBenefitSwapClick(promiseId = ctaAction.promiseId))
                            }

                            is CtaAction.OpenStandaloneWallet -> {
                                // Navigation happens before the tracking event is sent to the
                                // store.
                                navigateToStandaloneWallet()
                                storeHolder.store.accept(BenefitDrawerEvent.Ui.CheckAllMyBenefitsClick)
                            }

                            else -> Unit
                        }
                        benefitCtaActionHandler.onActionReceived(state.weekId.id, state.weekId.subscriptionId, ctaAction)
                    },
                    onUnSkipClick = onUnSkipClickListener
                )
            }

            BenefitDrawerState.Screen.DETAILS -> {
                // Both back and select on the details screen go through the fragment's lambdas, so
                // they read the current store state when tapped.
                BenefitDrawerDetailsScreen(state.detailsUiModel, onDetailsSelectMealsClick, onBackClickListener)
            }
        }

        // A blank message means no error. The toast is shown from a side effect, once each time
        // the error model changes to one with a non-blank message.
        val errorUiModel = state.errorUiModel
        LaunchedEffect(errorUiModel) {
            showErrorIfRequired(errorUiModel)
        }
    }

    /**
     * requireContext throws if the fragment is no longer attached when the effect runs.
     */
    private fun showErrorIfRequired(uiModel: BenefitDrawerErrorUiModel) {
        if (uiModel.message.isNotBlank()) {
            Toast.makeText(requireContext(), uiModel.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Releases the CTA handler before the base class tears down, so no action should reach the
     * handler after this point.
     */
    override fun onDestroy() {
        benefitCtaActionHandler.dispose()
        super.onDestroy()
    }

    private fun navigateToStandaloneWallet() {
        routeCoordinator.navigateTo(StandaloneWalletRoute())
    }

    /**
     * Seeding with currentState gives the first composition the real snapshot instead of a
     * placeholder.
     */
    @Composable
    private fun state(): State<BenefitDrawerState> = storeHolder.store.states
        .subscribeAsState(initial = storeHolder.store.currentState)

    /**
     * The effect key is constant, so dismiss runs once while closeDrawer stays true. If the flag
     * turns false and then true again, the effect leaves composition and re-enters, so dismiss
     * runs again.
     */
    @Composable
    private fun CloseDrawerIfNeeded(closeDrawer: Boolean) {
        if (closeDrawer) {
            // Dismiss from a side effect instead of directly during composition.
            LaunchedEffect(true) {
                dismiss()
            }
        }
    }

    /**
     * REQUEST_KEY and the result keys must match between onDismiss and the listeners set in
     * showFromCart and showFromDeliveries.
     */
    companion object {
        private const val ARG_SUBSCRIPTION_ID = "subscription_id"
        private const val ARG_WEEK_ID = "week_id"
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"
        private const val ARG_BENEFITS = "benefits"
        private const val ARG_SCREEN_NAME = "screen_name"
        private const val ARG_INIT_SOURCE = "init_source"
        private const val TAG = "BenefitDrawerFragment"
        private const val RESULT_ARG_BENEFIT_SWAPPED = "benefit_swapped"
        private const val RESULT_ARG_UNSKIP_WEEK = "week_unskipped"
        private const val RESULT_ARG_DRAWER_CLOSED = "drawer_closed"
        private const val REQUEST_KEY = "BenefitDrawerFragment"

        /**
         * The listener is tied to the view lifecycle of the manager's last fragment. If the
         * manager holds no fragments, no listener is registered and none of the callbacks will
         * ever run.
         */
        fun showFromCart(
            fragmentManager: FragmentManager,
            subscriptionId: String,
            weekId: String,
            screenName: String,
            onBenefitSwappedCallback: () -> Unit,
            onClosedCallback: () -> Unit,
            onWeekUnskippedCallback: () -> Unit
        ) {
            val lastFragment = fragmentManager.fragments.lastOrNull()
            lastFragment?.let {
                fragmentManager.setFragmentResultListener(
                    REQUEST_KEY,
                    it.viewLifecycleOwner,
                    { requestKey, bundle ->
                        handleCallbacksForAction(bundle, onBenefitSwappedCallback, onWeekUnskippedCallback)
                        // Only the cart entry point reacts to a plain close, which happens when
                        // neither a swap nor an unskip occurred.
                        if (bundle.getBoolean(RESULT_ARG_DRAWER_CLOSED)) {
                            onClosedCallback()
                        }
                        // Clearing the listener after the first result makes it one-shot for each
                        // drawer shown.
                        fragmentManager.clearFragmentResultListener(requestKey)
                    }
                )
            }

            BenefitDrawerFragment()
                .apply {
                    // No title or benefits are set, so the loyalty arguments are never read for
                    // this source.
                    arguments = bundleOf(
                        ARG_SUBSCRIPTION_ID to subscriptionId,
                        ARG_WEEK_ID to weekId,
                        ARG_INIT_SOURCE to InitSource.STORE,
                        ARG_SCREEN_NAME to screenName
                    )
                }
                .show(fragmentManager, TAG)
        }

        /**
         * Works like showFromCart, but without a screen name or a close callback. A plain close
         * therefore triggers nothing here.
         */
        fun showFromDeliveries(
            fragmentManager: FragmentManager,
            subscriptionId: String,
            weekId: String,
            onBenefitSwappedCallback: () -> Unit,
            onWeekUnskippedCallback: () -> Unit
        ) {
            val lastFragment = fragmentManager.fragments.lastOrNull()
            lastFragment?.let {
                fragmentManager.setFragmentResultListener(
                    REQUEST_KEY,
                    it.viewLifecycleOwner,
                    { requestKey, bundle ->
                        handleCallbacksForAction(bundle, onBenefitSwappedCallback, onWeekUnskippedCallback)
                        fragmentManager.clearFragmentResultListener(requestKey)
                    }
                )
            }

            BenefitDrawerFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_SUBSCRIPTION_ID to subscriptionId,
                        ARG_WEEK_ID to weekId,
                        ARG_INIT_SOURCE to InitSource.DELIVERIES
                    )
                }
                .show(fragmentManager, TAG)
        }

        /**
         * No result listener is registered here. The result posted on dismiss reaches only a
         * listener set elsewhere for REQUEST_KEY.
         */
        fun showLoyaltyBenefits(
            fragmentManager: FragmentManager,
            title: String,
            subtitle: String,
            benefits: List<BenefitRequestInfo>
        ) {
            BenefitDrawerFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_TITLE to title,
                        ARG_SUBTITLE to subtitle,
                        ARG_BENEFITS to benefits,
                        ARG_INIT_SOURCE to InitSource.LOYALTY
                    )
                }
                .show(fragmentManager, TAG)
        }

        /**
         * The two checks are independent, but onDismiss sets only one flag, so at most one
         * callback runs per result.
         */
        private fun handleCallbacksForAction(
            bundle: Bundle,
            onBenefitSwappedCallback: () -> Unit,
            onWeekUnskippedCallback: () -> Unit
        ) {
            if (bundle.getBoolean(RESULT_ARG_BENEFIT_SWAPPED)) {
                onBenefitSwappedCallback()
            }
            if (bundle.getBoolean(RESULT_ARG_UNSKIP_WEEK)) {
                onWeekUnskippedCallback()
            }
        }
    }
}
