/*
 * Runs a payment flow inside a bottom sheet by tying a store to Compose navigation and to the
 * ProcessOut native alternative payment launcher. A lifecycle-aware holder builds the store from
 * an empty state, the injected reducer and the middleware. The Compose content watches the store's
 * states and hands them to the nav host. When the nav host supplies a payment config, the launcher
 * opens ProcessOut, and its result either closes the sheet or goes back into the store as an
 * event. The launcher is only assigned in onViewCreated, so nothing may trigger a launch before
 * then.
 */
package com.zendemex.features.snap.payment.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.fragment.app.FragmentManager
import androidx.navigation.compose.rememberNavController
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.snap.payment.data.ProcessOutConfigFactory
import com.zendemex.features.snap.payment.navigation.SnapNavHost
import com.zendemex.features.snap.payment.ui.mvi.middleware.MiddlewareDelegate
import com.zendemex.features.snap.payment.ui.mvi.model.SnapCommand
import com.zendemex.features.snap.payment.ui.mvi.model.SnapEvent
import com.zendemex.features.snap.payment.ui.mvi.model.State
import com.zendemex.features.snap.payment.ui.mvi.reducer.SnapReducer
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import com.processout.sdk.core.POFailure
import com.processout.sdk.core.POUnit
import com.processout.sdk.core.ProcessOutActivityResult
import com.processout.sdk.ui.napm.PONativeAlternativePaymentLauncher
import com.processout.sdk.ui.napm.delegate.PONativeAlternativePaymentDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class EBTBottomSheetFragment :
    Hilt_EBTBottomSheetFragment(),
    TeaDelegate<SnapEvent, State> {

    @Inject
    internal lateinit var processOutConfigFactory: ProcessOutConfigFactory

    @Inject
    internal lateinit var middleware: MiddlewareDelegate

    @Inject
    lateinit var reducer: SnapReducer

    lateinit var store: Store<SnapEvent, State>

    private lateinit var launcher: PONativeAlternativePaymentLauncher

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Passed to the holder as its store factory, so the injected reducer and middleware must
     * already be set when the holder first asks for a store.
     */
    fun createStore(): BaseStore<SnapEvent, State, SnapCommand> =
        BaseStore(State.EMPTY, reducer, middleware)

    override val storeHolder = LifecycleAwareStoreHolder(
        lifecycle,
        storeFactory = ::createStore
    )

    override fun render(state: State) {
        // State is rendered by the Compose content.
    }

    override val initEvent: SnapEvent.Ui = SnapEvent.Ui.Init

    @Composable
    override fun BottomSheetContent() {
        val store = storeHolder.store
        // Uses the store's current state as the starting value, so the first frame shows the
        // existing state rather than a default before the stream emits.
        val state by store.states.subscribeAsState(store.currentState)
        val navController = rememberNavController()

        // Keyed on Unit, so it runs once when the content enters composition and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            setIsDismissible(true)
        }

        // The trailing lambda gets a config from the nav host and starts the payment. It reads the
        // lateinit launcher, which throws if onViewCreated has not run yet.
        SnapNavHost(
            navController = navController,
            state = state,
            store = store,
            processOutConfigFactory = processOutConfigFactory,
        ) { config ->
            launcher.launch(config)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val store = storeHolder.store
        // The delegate is an empty object, so every callback keeps the interface's default
        // behaviour.
        launcher = PONativeAlternativePaymentLauncher.create(
            this,
            object : PONativeAlternativePaymentDelegate {}
        ) { result ->
            when (result) {
                is ProcessOutActivityResult.Failure -> {
                    // A user cancel just closes the sheet. Any other failure stays on screen and
                    // is reported to the store as an error event.
                    if (result.code == POFailure.Code.Cancelled) {
                        dismiss()
                    } else {
                        store.accept(
                            SnapEvent.Internal.Error
                        )
                    }
                }

                is ProcessOutActivityResult.Success -> {
                    // Success is not turned into a final state here. The store gets a
                    // cart-building event and the reducer and middleware decide the next step.
                    store.accept(
                        SnapEvent.Internal.InfoCart.BuiltInfoCart
                    )
                }
            }
        }
    }

    internal companion object {
        fun show(fragmentManager: FragmentManager) {
            val tag = "EBTBottomSheetFragment"
            // Opens a new sheet only when the manager finds no fragment under this tag, so a
            // repeated call while one is present does nothing.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                EBTBottomSheetFragment()
                    .show(fragmentManager, tag)
            }
        }
    }
}
