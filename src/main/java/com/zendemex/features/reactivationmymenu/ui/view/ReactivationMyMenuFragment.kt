/*
 * Hosts the reactivation My Menu tab as a Compose screen driven by a TEA store. The store is built
 * from ReactivationMyMenuTabState.EMPTY with the injected reducer and middleware delegate, and the
 * fragment supplies Ui.Init as its initial event. Composition subscribes to the store's state
 * stream and re-renders on every new state, so the view-based render hook does nothing. User
 * interactions in the composable are sent back to the store as Ui events, except navigation, which
 * goes to the route coordinator.
 */
package com.zendemex.features.reactivationmymenu.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.core.stickybutton.util.ReactivationCtaUtil
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.reactivationmymenu.ui.composable.ReactivationMyMenuScreen
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuScreenReducer
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabCommand
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabEvent
import com.zendemex.features.reactivationmymenu.ui.tea.ReactivationMyMenuTabState
import com.zendemex.features.reactivationmymenu.ui.tea.middleware.ReactivationMyMenuTabMiddlewareDelegate
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The Hilt-generated base class fills the lateinit fields below when the fragment attaches, so
 * none of them may be read during construction.
 */
@AndroidEntryPoint(Fragment::class)
internal class ReactivationMyMenuFragment : Hilt_ReactivationMyMenuFragment(),
    TeaDelegate<ReactivationMyMenuTabEvent, ReactivationMyMenuTabState> {

    @Inject
    lateinit var middlewareDelegate: ReactivationMyMenuTabMiddlewareDelegate

    @Inject
    lateinit var reducer: ReactivationMyMenuScreenReducer

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var reactivationCtaUtil: ReactivationCtaUtil

    /**
     * Receives routes from the screen directly; these never pass through the reducer.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle and all its data comes from the
         * store.
         */
        fun newInstance() = ReactivationMyMenuFragment()
    }

    @Suppress("DEPRECATION")
    private val screen = TeaScreen<ReactivationMyMenuTabEvent, ReactivationMyMenuTabState>(this, lifecycle)

    override val initEvent: ReactivationMyMenuTabEvent = ReactivationMyMenuTabEvent.Ui.Init

    /**
     * The store is passed as a factory lambda rather than built here, because reducer and
     * middlewareDelegate are still uninitialised lateinit fields while this property initialiser
     * runs.
     */
    override val storeHolder: LifecycleAwareStoreHolder<ReactivationMyMenuTabEvent, ReactivationMyMenuTabState> =
        LifecycleAwareStoreHolder(lifecycle) {
            createStore()
        }

    /**
     * Each call creates a new store with its own state starting from EMPTY, but it reuses the same
     * injected reducer and middleware delegate instances.
     */
    fun createStore(): BaseStore<ReactivationMyMenuTabEvent, ReactivationMyMenuTabState, ReactivationMyMenuTabCommand> {
        return BaseStore(
            initialState = ReactivationMyMenuTabState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    /**
     * Left empty because the composable reads state through state() and redraws itself.
     */
    override fun render(state: ReactivationMyMenuTabState) {
        // Handled by compose
    }

    /**
     * Seeds the Compose State with the store's current state, so the first composition has a value
     * before the stream emits. The subscription is disposed when the composable leaves
     * composition.
     */
    @Composable
    fun state(): State<ReactivationMyMenuTabState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    /**
     * Returns a ComposeView built in code and does not attach it to container, so no layout is
     * inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Reading state().value inside setContent makes every state emission recompose
            // ReactivationMyMenuScreen.
            setContent {
                // The test tag lets UI tests find the root of this screen.
                val modifier = Modifier
                    .fillMaxSize()
                    .testTag("reactivationMyMenuTag")
                // Analytics, retry and scroll reach the store as UI events. Deeplink routes skip
                // the store and go straight to the route coordinator. The scroll callback's
                // arguments are passed to ReactivationScroll in the same order: plan height,
                // first visible item, its scroll offset.
                ReactivationMyMenuScreen(
                    state = state().value,
                    onAnalyticsEvent = { analyticsEvent ->
                        storeHolder.store.accept(
                            ReactivationMyMenuTabEvent.Ui.TrackAnalyticsEvent(
                                analyticsEvent
                            )
                        )
                    },
                    onNavigationRequest = { route ->
                        routeCoordinator.navigateTo(route)
                    },
                    onRetryClicked = { storeHolder.store.accept(ReactivationMyMenuTabEvent.Ui.RetryScreenLoading) },
                    onScroll = { reactivationPlanHeight, firstVisibleItemIndex, firstVisibleItemScrollOffset ->
                        val reactivationScroll = ReactivationScroll(
                            reactivationPlanHeight, firstVisibleItemIndex, firstVisibleItemScrollOffset
                        )
                        storeHolder.store.accept(
                            ReactivationMyMenuTabEvent.Ui.TrackScreenScroll(
                                reactivationScroll
                            )
                        )
                    },
                    modifier = modifier
                )
            }
        }
    }
}
