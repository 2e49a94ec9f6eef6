/*
 * Shows the wallet top-up flow in a bottom-sheet dialog, driven by a store built from the injected
 * reducer and middleware delegate. The Compose content follows the store's states and renders the
 * navigation host from them. It hands payment-method and browser routes to the route coordinator,
 * posts a result once the destination is success, error or pending, and dismisses when the state
 * says so. Callers open it through show(), which registers a one-shot result listener on the
 * activity's fragment manager before showing the fragment under the same key. Hiding the sheet
 * sends a dismiss event into the store, and cancelling can reopen the payment-method flow.
 */
package com.zendemex.features.topupwallet.ui

import com.zendemex.support.tea.holder.StoreHolder
import dagger.hilt.android.AndroidEntryPoint
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.navigation.compose.rememberNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.topupwallet.navigation.TopUpNavHost
import com.zendemex.features.topupwallet.navigation.destination.TopUpErrorDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpPendingDestination
import com.zendemex.features.topupwallet.navigation.destination.TopUpSuccessDestination
import com.zendemex.features.topupwallet.ui.mvi.TopUpWalletMiddlewareDelegate
import com.zendemex.features.topupwallet.ui.mvi.TopUpWalletReducer
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletDrawerState
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ChangePaymentMethodRoute
import com.zendemex.route.NativePaymentRoute
import com.zendemex.route.TopUpWalletRoute
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class TopUpWalletDrawerFragment :
    Hilt_TopUpWalletDrawerFragment(),
    TeaDelegate<TopUpWalletEvent, TopUpWalletDrawerState> {

    private val screen = TeaScreen(
        delegate = this,
        lifecycle = lifecycle
    )

    /**
     * Read lazily from the arguments that show() writes. API 33 and later use the typed
     * getSerializable and older versions the untyped one. requireArguments() throws if there are
     * no arguments, and the cast throws if the value is missing or is not an EntryPoint.
     */
    private val entryPoint: TopUpWalletRoute.EntryPoint by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getSerializable("entry_point", TopUpWalletRoute.EntryPoint::class.java)
        } else {
            requireArguments().getSerializable("entry_point")
        }
        serializable as TopUpWalletRoute.EntryPoint
    }

    /**
     * Lazy, so the arguments are read only on first use and not while the fragment is being
     * constructed.
     */
    override val initEvent by lazy {
        TopUpWalletEvent.Ui.Init(entryPoint)
    }

    @Inject
    lateinit var reducer: TopUpWalletReducer

    @Inject
    internal lateinit var middlewareDelegate: TopUpWalletMiddlewareDelegate

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * createStore reads the lateinit reducer and middlewareDelegate, so it only succeeds after
     * Hilt injection; calling it earlier throws UninitializedPropertyAccessException.
     */
    override val storeHolder: StoreHolder<TopUpWalletEvent, TopUpWalletDrawerState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    fun createStore() =
        BaseStore(
            initialState = TopUpWalletDrawerState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )

    /**
     * Dismissal can come from here or from CloseDrawerIfNeeded in the Compose content; both react
     * to the same isDismissed flag.
     */
    override fun render(state: TopUpWalletDrawerState) {
        if (state.isDismissed) dismiss()
    }

    @Composable
    override fun BottomSheetContent() {
        with(storeHolder.store) {
            // currentState is the initial value, so the first composition has a state before the
            // stream emits.
            val state by states.subscribeAsState(currentState)
            setIsDismissible(true)
            TopUpNavHost(rememberNavController(), state, this)
            RedirectIfNeeded(state, this)
            CloseDrawerIfNeeded(state.isDismissed)
        }
    }

    @Composable
    private fun CloseDrawerIfNeeded(dismissDrawer: Boolean) {
        if (dismissDrawer) {
            // The key is constant, so dismiss() is launched once while isDismissed stays true, not
            // on every recomposition.
            LaunchedEffect(true) {
                dismiss()
            }
        }
    }

    @Composable
    private fun RedirectIfNeeded(
        state: TopUpWalletDrawerState,
        internalStore: Store<TopUpWalletEvent, TopUpWalletDrawerState>
    ) {
        HandleRedirect(state, internalStore)
        HandleSuccessDestination(state)
    }

    @Composable
    private fun HandleRedirect(
        state: TopUpWalletDrawerState,
        internalStore: Store<TopUpWalletEvent, TopUpWalletDrawerState>
    ) {
        if (state.route is ChangePaymentMethodRoute ||
            state.route is NativePaymentRoute
        ) {
            // Navigation and dismiss run inside LaunchedEffect(Unit), so they run only once while
            // this branch stays in composition.
            LaunchedEffect(Unit) {
                routeCoordinator.navigateTo(state.route)
                dismiss()
            }
        }
        // This branch runs directly in composition, not inside an effect. Sending
        // OnTermsAndConditionUrlConsumed right after navigating lets the store change the state;
        // until it does, each recomposition with this route and a non-empty URL navigates again.
        if (state.route is WebBrowserRoute &&
            state.termsAndConditionUrl.isNotEmpty()
        ) {
            routeCoordinator.navigateTo(state.route)
            internalStore.accept(TopUpWalletEvent.Ui.OnTermsAndConditionUrlConsumed)
        }
    }

    @Composable
    private fun HandleSuccessDestination(state: TopUpWalletDrawerState) {
        // For example, TopUpPendingDestination maps to Pending and posts that result, while any
        // other destination yields null and posts nothing.
        val result = when (state.destination) {
            TopUpSuccessDestination -> TopUpWalletRoute.TopUpWalletRouteResult.Success
            TopUpErrorDestination -> TopUpWalletRoute.TopUpWalletRouteResult.Failed
            TopUpPendingDestination -> TopUpWalletRoute.TopUpWalletRouteResult.Pending
            else -> null
        }
        if (result != null) {
            // Runs once per result while the destination is success, error or pending. It
            // posts to the activity's fragment manager under the key that show() listens on, and
            // that listener removes itself after the first delivery.
            LaunchedEffect(result) {
                requireActivity().supportFragmentManager
                    .setFragmentResult(TOP_UP_WALLET_RESULT_KEY, bundleOf(RESULT_KEY to result))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogBehaviors()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        reloadWebViewOnUserExit()
    }

    private fun setupDialogBehaviors() {
        // Assumes the dialog is a BottomSheetDialog; by onViewCreated the dialog already exists.
        val dialog = dialog as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state reacts. The store receives OnDismissDrawer and decides
                    // through its state whether the drawer is dismissed.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        storeHolder.store.accept(TopUpWalletEvent.Ui.OnDismissDrawer)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // No need
                }
            }
        )
    }

    // Reopens the payment method flow for reload when the user leaves after a successful or pending top-up
    private fun reloadWebViewOnUserExit() {
        val state = storeHolder.store.currentState
        val isDone = state.destination == TopUpSuccessDestination || state.destination == TopUpPendingDestination
        // For example, entry point PAYMENT_METHODS with the success destination opens
        // ChangePaymentMethodForWorkflow with the RELOAD workflow. An error destination, or any
        // other entry point, does nothing.
        if (entryPoint == TopUpWalletRoute.EntryPoint.PAYMENT_METHODS && isDone) {
            routeCoordinator.navigateTo(
                ChangePaymentMethodRoute.ChangePaymentMethodForWorkflow(
                    workflow = ChangePaymentMethodWorkflow.RELOAD.value
                )
            )
        }
    }

    companion object {
        private const val RESULT_KEY = "result_key"
        private const val TOP_UP_WALLET_RESULT_KEY = "TopUpWalletDrawerFragment"
        fun show(
            entryPoint: TopUpWalletRoute.EntryPoint,
            resultCallback: ((TopUpWalletRoute.TopUpWalletRouteResult) -> Unit)?,
            activity: AppCompatActivity
        ) {
            activity.supportFragmentManager.run {
                // Registered before the fragment is shown, so a result posted later by
                // HandleSuccessDestination is delivered; the activity is the lifecycle owner. A
                // bundle without a TopUpWalletRouteResult skips the callback, but the listener is
                // still cleared. A later result therefore reaches no callback from this call.
                setFragmentResultListener(TOP_UP_WALLET_RESULT_KEY, activity) { key, bundle ->
                    val result = bundle.getSerializable(RESULT_KEY) as? TopUpWalletRoute.TopUpWalletRouteResult
                    if (result != null) resultCallback?.invoke(result)
                    clearFragmentResultListener(key)
                }

                TopUpWalletDrawerFragment().apply {
                    // The dialog's tag reuses the result key, and the entry point goes in under
                    // the "entry_point" key that entryPoint reads back.
                    arguments = bundleOf("entry_point" to entryPoint)
                }.show(this, TOP_UP_WALLET_RESULT_KEY)
            }
        }
    }
}
