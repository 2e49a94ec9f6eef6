/*
 * Hosts the reactivation home screen as a Hilt-injected fragment that builds a store from an
 * injected reducer and middleware delegate, then draws a Compose tree that observes the store's
 * state stream. Callbacks from the composable for analytics, retry and scroll tracking become
 * store events. Navigation goes straight to the route coordinator, and URLs open through an
 * ACTION_VIEW intent. render stays empty because Compose redraws from the subscribed state
 * instead.
 */
package com.zendemex.features.reactivationhome.ui.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.core.stickybutton.domain.model.ReactivationScroll
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.features.reactivationhome.ui.ReactivationHomeMiddlewareDelegate
import com.zendemex.features.reactivationhome.ui.ReactivationHomeReducer
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeCommand
import com.zendemex.features.reactivationhome.ui.model.ReactivationHomeEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationHomeScreenState
import com.zendemex.features.reactivationhome.ui.view.ReactivationHome
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class ReactivationHomeFragment :
    Hilt_ReactivationHomeFragment(),
    TeaDelegate<ReactivationHomeEvent, ReactivationHomeScreenState> {
    private val screen: TeaScreen<ReactivationHomeEvent, ReactivationHomeScreenState> =
        TeaScreen(this, lifecycle)
    override val initEvent: ReactivationHomeEvent = ReactivationHomeEvent.Ui.Init
    /**
     * Passes a function reference, so the store is built only when the holder calls it. That call
     * must come after injection, because createStore reads lateinit fields that throw if they are
     * read before being set.
     */
    override val storeHolder: LifecycleAwareStoreHolder<ReactivationHomeEvent, ReactivationHomeScreenState> =
        LifecycleAwareStoreHolder(
            lifecycle,
            ::createStore,
        )

    @Inject
    lateinit var middlewareDelegate: ReactivationHomeMiddlewareDelegate

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var reducer: ReactivationHomeReducer

    companion object {
        fun newInstance(): ReactivationHomeFragment = ReactivationHomeFragment()
    }

    /**
     * Every store created here starts from the EMPTY state.
     */
    fun createStore(): BaseStore<ReactivationHomeEvent, ReactivationHomeScreenState, ReactivationHomeCommand> =
        BaseStore(
            ReactivationHomeScreenState.EMPTY,
            reducer,
            middlewareDelegate,
        )

    override fun render(state: ReactivationHomeScreenState) {
        // NO-OP, the rendering is done in a compose way
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setContent {
                // Delegated read of the State returned by state(), so this content recomposes
                // whenever the store emits a new screen state.
                val screenState: ReactivationHomeScreenState by state()
                // Analytics and retry go through the store as events, while route navigation
                // bypasses it. The URL handler treats the value as UrlPresentation.Value and
                // starts the view intent from the hosting activity. When the fragment has no
                // activity, nothing is started.
                ReactivationHome(
                    screenState,
                    { event: ReactivationEvent ->
                        storeHolder.store.accept(ReactivationHomeEvent.Ui.FireAnalyticsEvent(event))
                    },
                    { route: Route -> routeCoordinator.navigateTo(route) },
                    { url: UrlPresentation ->
                        activity?.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse((url as UrlPresentation.Value).url)),
                        )
                    },
                    { storeHolder.store.accept(ReactivationHomeEvent.Ui.RetryScreenLoading) },
                ) { offset, first, second ->
                    storeHolder.store.accept(
                        ReactivationHomeEvent.Ui.TrackScroll(ReactivationScroll(offset, first, second)),
                    )
                }
            }
        }
    }

    /**
     * Seeding subscribeAsState with currentState makes the first composition show the latest state
     * instead of waiting for the stream's next emission.
     */
    @Composable
    fun state(): State<ReactivationHomeScreenState> = storeHolder.store.states.subscribeAsState(
        storeHolder.store.currentState,
    )
}
