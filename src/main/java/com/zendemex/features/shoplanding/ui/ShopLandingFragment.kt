/*
 * Hosts the shop landing screen as Compose content inside a fragment, driven by a store that holds
 * ShopLandingState. The lifecycle-aware holder builds the store through createStore from the
 * injected reducer and middleware. The Compose tree subscribes to the store's state stream, and
 * its click callbacks navigate through the route coordinator before sending Ui events to the
 * store. Screen-opened events reach the store on resume and on visibility changes, but only while
 * the fragment is not hidden.
 */
package com.zendemex.features.shoplanding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import com.zendemex.features.shoplanding.model.ShopLandingCommand
import com.zendemex.features.shoplanding.model.ShopLandingEvent
import com.zendemex.features.shoplanding.model.ShopLandingState
import com.zendemex.features.shoplanding.ui.middleware.ShopLandingMiddlewareDelegate
import com.zendemex.features.shoplanding.ui.screen.ShopLandingScreen
import androidx.fragment.app.Fragment
import com.zendemex.navigation.RouteCoordinator
import dagger.hilt.android.AndroidEntryPoint
import com.zendemex.route.BrowserUrl
import com.zendemex.route.ShopPurchasePageRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.DeepLinkExternalRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ShopLandingFragment(
    private val doOnDisplayed: (() -> Unit)? = null
) : Hilt_ShopLandingFragment(),
    TeaDelegate<ShopLandingEvent, ShopLandingState> {

    companion object {
        @JvmStatic
        fun newInstance(doOnDisplayed: (() -> Unit)? = null): ShopLandingFragment {
            return ShopLandingFragment(doOnDisplayed)
        }
    }

    @Inject
    lateinit var middlewareDelegate: ShopLandingMiddlewareDelegate

    @Inject
    lateinit var reducer: ShopLandingReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val screen = TeaScreen(this, lifecycle)

    override val initEvent: ShopLandingEvent = ShopLandingEvent.Ui.Init

    /**
     * createStore is passed as a function reference so the holder decides when the store is built.
     * Because it reads the lateinit reducer and middleware, it must not be called before Hilt has
     * injected them, or the access throws UninitializedPropertyAccessException.
     */
    override val storeHolder: StoreHolder<ShopLandingEvent, ShopLandingState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    fun createStore(): BaseStore<ShopLandingEvent, ShopLandingState, ShopLandingCommand> {
        return BaseStore(
            initialState = ShopLandingState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    @Composable
    fun state(): State<ShopLandingState> {
        // The store's current state seeds the Compose State, so the first composition has a value
        // before the stream emits. Each later emission recomposes whatever reads that State.
        return storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            setContent {
                val state = state()
                ShopLandingScreen(
                    state = state.value,
                    onBannerClick = { linkUrl, title ->
                        if (state.value.showWebView) {
                            // The two flags are checked independently. If both are true, two
                            // routes are pushed; if neither is, nothing navigates. The banner
                            // click event is sent to the store in every case.
                            routeCoordinator.navigateTo(
                                WebBrowserRoute(
                                    url = BrowserUrl.Full(linkUrl),
                                    title = Title.Text("")
                                )
                            )
                        }
                        if (state.value.isOpenDeeplink) {
                            routeCoordinator.navigateTo(DeepLinkExternalRoute(linkUrl))
                        }
                        storeHolder.store.accept(
                            ShopLandingEvent.Ui.OnBannerClicked(title)
                        )
                    },
                    onButtonClick = { url, title ->
                        showPlansPage(url, title)
                        storeHolder.store.accept(
                            ShopLandingEvent.Ui.OnPlanButtonClicked
                        )
                    }
                )
            }
        }

        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, not once per fragment, so it fires again when the view
        // is recreated, for example on return from the back stack. A null callback is skipped.
        doOnDisplayed?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while the fragment is hidden, which is why the helper checks
        // visibility before sending the event.
        trackOpenScreenIfVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This covers show and hide transactions, which change visibility without a resume.
        // Becoming hidden sends nothing, because the isHidden check fails.
        trackOpenScreenIfVisible()
    }

    private fun trackOpenScreenIfVisible() {
        if (!isHidden) {
            storeHolder.store.accept(ShopLandingEvent.Ui.OnScreenOpened)
        }
    }

    /**
     * The state is drawn by the Compose subscription set up in onCreateView, so this callback has
     * nothing to render.
     */
    override fun render(state: ShopLandingState) {
        /*NOTE:: It should be empty*/
    }

    private fun showPlansPage(url: String, title: String) {
        routeCoordinator.navigateTo(ShopPurchasePageRoute(url, title))
    }
}
