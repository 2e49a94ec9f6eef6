/*
 * Hosts the home screen as a Compose view driven by a store. The store is built by a
 * lifecycle-aware holder from State.EMPTY, HomeReducer and the middleware delegate. onCreate sends
 * Event.Ui.Init, and HomeScreen appears only once the state has a non-empty initialScreen. While
 * the fragment is at least STARTED, it registers the navigation events in EVENTS with the React
 * navigation handler, and it unregisters them in onStop.
 */
package com.zendemex.features.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendemex.features.home.ui.model.Command
import com.zendemex.features.home.ui.model.Event
import com.zendemex.features.home.ui.model.State
import com.zendemex.react.api.ReactNavigationHandler
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.compose.runtime.State as ComposeState

@AndroidEntryPoint(Fragment::class)
internal class HomeFragment :
    Hilt_HomeFragment(),
    TeaDelegate<Event, State> {

    @Inject lateinit var middlewareDelegate: HomeMiddlewareDelegate

    @Inject lateinit var navigationManager: ReactNavigationHandler

    @Inject lateinit var reducer: HomeReducer

    override val initEvent: Event by lazy { Event.Ui.Init }

    /**
     * createStore is passed as a factory rather than called here, so the holder decides when the
     * store is built.
     */
    override val storeHolder = LifecycleAwareStoreHolder<Event, State>(lifecycle) { createStore() }

    /**
     * Seeds the state with currentState so the first composition has a value before the Rx stream
     * emits.
     */
    @Composable
    fun state(): ComposeState<State> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    /**
     * Each store built here starts from State.EMPTY, and its state changes only through events it
     * accepts.
     */
    fun createStore(): BaseStore<Event, State, Command> = BaseStore(
        State.EMPTY,
        reducer,
        middlewareDelegate
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // This delegated read recomposes the content whenever the store emits a new State.
                val state by state()

                // The composition starts observing its React view's lifecycle at once, so it comes with the view
                if (state.initialScreen.isNotEmpty()) ReactComposition {
                    // This runs only after the reducer sets a non-empty initialScreen on
                    // InitialDataLoaded; until then the view stays blank.
                    HomeScreen(state = state)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // repeatOnLifecycle reruns this block each time STARTED is reached, so registration is
            // redone after every restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigationManager.registerHomeEvents()
            }
        }
        // The reducer answers Init with Command.LoadInitialData, which starts the data flow.
        storeHolder.store.accept(Event.Ui.Init)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the STARTED block so registration is active only between start and stop.
        navigationManager.unRegisterHomeEvents()
    }

    private fun ReactNavigationHandler.unRegisterHomeEvents() =
        unRegister(EVENTS)

    /**
     * Because it suspends, it can only run inside the lifecycle coroutine launched in onCreate.
     */
    private suspend fun ReactNavigationHandler.registerHomeEvents() {
        register(EVENTS)
    }

    /**
     * Rendering happens through the Compose state in onCreateView instead.
     */
    override fun render(state: State) {
        // no-op
    }

    companion object {

        /**
         * One list serves both register and unregister, so an event added here is covered on both
         * sides.
         */
        private val EVENTS = listOf(
            NativeNavigationEvent.OPEN_EDIT_DELIVERY_MAIN_DRAWER,
            NativeNavigationEvent.OPEN_FACTOR_FORM_WEBVIEW,
            NativeNavigationEvent.OPEN_NOTIFICATIONS_TAB,
            NativeNavigationEvent.OPEN_RAF_TAB,
            NativeNavigationEvent.OPEN_RATE_TAB,
            NativeNavigationEvent.OPEN_TRACK_DELIVERY_DRAWER,
            NativeNavigationEvent.OPEN_BENEFITS_DRAWER,
            NativeNavigationEvent.UNSKIP_DELIVERY,
            NativeNavigationEvent.OPEN_REACTIVATION_WEBVIEW,
            NativeNavigationEvent.OPEN_EDIT_DELIVERY_DRAWER,
            NativeNavigationEvent.OPEN_PAST_DELIVERIES_SCREEN
        )

        fun instance() = HomeFragment()
    }
}
