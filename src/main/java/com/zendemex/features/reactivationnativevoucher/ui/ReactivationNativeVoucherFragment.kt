/*
 * Shows a voucher bottom sheet whose behaviour is driven by a store of events, state and commands.
 * startNewInstance puts the entry point label and subscription id into the fragment arguments, and
 * initEvent reads them back as the first Init event. The store holder is given createStore as a
 * factory, and that factory builds the store from the injected reducer and middleware delegate.
 * The Compose content observes the store's states and sends apply clicks back to it as events.
 * render reacts to each state by opening the reactivation web view and dismissing the sheet.
 */
package com.zendemex.features.reactivationnativevoucher.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherCommand as Command
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherEvent as Event
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherState as State
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class ReactivationNativeVoucherFragment :
    Hilt_ReactivationNativeVoucherFragment(),
    TeaDelegate<Event, State> {

    private val screen = TeaScreen(this, lifecycle)

    /**
     * A missing bundle or key becomes an empty string, so Init always receives two non-null
     * values; the keys must match the ones written in startNewInstance.
     */
    override val initEvent by lazy {
        val screenEntryPoint =
            arguments?.getString("EntryPoint", "") ?: ""
        val subscriptionId = arguments?.getString("SubscriptionId", "") ?: ""

        Event.Ui.Init(screenEntryPoint, subscriptionId)
    }

    /**
     * The holder receives a function reference rather than a built store; createStore reads
     * lateinit injected fields, so calling it before injection would throw.
     */
    override val storeHolder: LifecycleAwareStoreHolder<Event, State> =
        LifecycleAwareStoreHolder(
            lifecycle,
            ::createStore
        )

    @Inject
    lateinit var middlewareDelegate: ReactivationNativeVoucherDelegate

    @Inject
    lateinit var reducer: ReactivationNativeVoucherReducer

    /**
     * Every store starts from State.EMPTY; real values arrive only through the Init event and the
     * later internal events.
     */
    fun createStore(): BaseStore<Event, State, Command> = BaseStore(
        State.EMPTY,
        reducer,
        middlewareDelegate
    )

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Composable
    override fun BottomSheetContent() {
        // The subscription is seeded with the store's currentState, so the first composition
        // already has a state to draw.
        val currentState by state()
        ReactivationNativeVoucherBottomSheet(
            state = currentState,
            onApplyClick = {
                storeHolder.store.accept(Event.Ui.OnApplyClick(newVoucher = it))
            }
        )
    }

    @Composable
    fun state() = storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    override fun render(state: State) {
        // The two checks are independent; VoucherApplied sets showWebView true and isActive false
        // together, so that state first navigates and then dismisses.
        if (state.showWebView) {
            showWebView(state)
        }

        if (!state.isActive) {
            dismiss()
        }
    }

    /**
     * The stored label string is turned back into a ScreenEntryPoint through from, the reverse of
     * the label written in startNewInstance.
     */
    private fun showWebView(state: State) = routeCoordinator.navigateTo(
        ReactivationWebViewRoute(
            subscriptionId = state.subscriptionId,
            screenEntryPoint = ReactivationWebViewRoute.ScreenEntryPoint.from(
                value = state.screenEntryPoint
            ),
            reloadWebView = true
        )
    )

    companion object {
        fun startNewInstance(
            fragmentManager: FragmentManager,
            entryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
            subscriptionId: String
        ) {
            ReactivationNativeVoucherFragment()
                .apply {
                    // These keys are the ones initEvent reads; renaming one side alone would leave
                    // Init with an empty string.
                    arguments = bundleOf(
                        "EntryPoint" to entryPoint.label,
                        "SubscriptionId" to subscriptionId
                    )
                }
                .show(
                    fragmentManager,
                    "ReactivationNativeVoucherFragment"
                )
        }
    }
}
