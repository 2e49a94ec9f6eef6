/*
 * Hosts the loyalty opt-in drawer as a bottom sheet driven by a store built from the injected
 * reducer and middleware delegate. UI callbacks turn user actions into OptInDrawerEvent values
 * sent to the store. BottomSheetContent collects the store's state stream to draw the screen, and
 * starts web navigation when the state asks for it. When the sheet is dismissed while the
 * post-opt-in screen is current, a fragment result is posted, and the listener set up in show
 * turns it into the caller's dismissal callback.
 */
package com.zendemex.core.loyaltyprogramoptindrawer

import android.content.DialogInterface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.zendemex.core.loyaltyprogramoptindrawer.ui.OptInDrawerReducer
import com.zendemex.core.loyaltyprogramoptindrawer.ui.middleware.OptInDrawerMiddlewareDelegate
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.CurrentScreen
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerCommand
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerEvent
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerState
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.WebPageNavigation
import com.zendemex.core.loyaltyprogramoptindrawer.ui.view.LoyaltyProgramOptInDrawerScreen
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class LoyaltyProgramOptInDrawerFragment :
    Hilt_LoyaltyProgramOptInDrawerFragment(),
    TeaDelegate<OptInDrawerEvent, OptInDrawerState> {

    @Inject
    internal lateinit var middlewareDelegate: OptInDrawerMiddlewareDelegate

    @Inject
    lateinit var reducer: OptInDrawerReducer

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    override val initEvent: OptInDrawerEvent.Ui.Init by lazy { OptInDrawerEvent.Ui.Init }

    private val screen = TeaScreen(this, lifecycle)

    /**
     * createStore is passed by reference rather than called here because it reads lateinit fields
     * that Hilt injects after construction, so calling it during field initialization would throw.
     */
    override val storeHolder: StoreHolder<OptInDrawerEvent, OptInDrawerState> = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    fun createStore(): BaseStore<OptInDrawerEvent, OptInDrawerState, OptInDrawerCommand> = BaseStore(
        initialState = OptInDrawerState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    /**
     * The callbacks are kept as fields so each recomposition passes the same function instances to
     * the screen. Most of them just forward one UI event to the store.
     */
    private val onPreOptInDrawerCtaClick: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnPreOptInDrawerCtaClick)
    }

    /**
     * Unlike the others, this callback also closes the sheet, through sendTrackingAndDismiss.
     */
    private val onPostOptInDrawerCtaClick: () -> Unit = {
        sendTrackingAndDismiss()
    }

    private val onTermsAndConditionsClick: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnTermsAndConditionsClick)
    }

    private val onPrivacyPolicyClick: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnPrivacyPolicyClick)
    }

    private val onErrorDismiss: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnErrorDismiss)
    }

    private val onPreOptInDrawerDisplayed: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnPreOptInDrawerDisplay)
    }

    private val onPostOptInDrawerDisplayed: () -> Unit = {
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnPostOptInDrawerDisplay)
    }

    /**
     * The Compose state is seeded with currentState so the first frame has a value before the
     * stream emits, and it then updates on each new state.
     */
    @Composable
    fun state(): State<OptInDrawerState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    override fun BottomSheetContent() {
        val state = state().value
        LoyaltyProgramOptInDrawerScreen(
            model = state.uiModel,
            onPreOptInDrawerCtaClick = onPreOptInDrawerCtaClick,
            onPostOptInDrawerCtaClick = onPostOptInDrawerCtaClick,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onErrorDismiss = onErrorDismiss,
            onPreOptInDrawerDisplayed = onPreOptInDrawerDisplayed,
            onPostOptInDrawerDisplayed = onPostOptInDrawerDisplayed,
        )

        // Navigation runs from composition whenever the state holds NavigateTo, so it happens
        // again on each recomposition until an event moves the state off that value.
        val webPageNavigation = state.webPageNavigation
        if (webPageNavigation is WebPageNavigation.NavigateTo) {
            navigateToWebPage(webPageNavigation)
        }
    }

    override fun render(state: OptInDrawerState) {
        // Not used. Rendering is handled by the Composables in BottomSheetContent.
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a dismissal from the post-opt-in screen reports a result. Closing the sheet from
        // any other screen posts nothing, so the caller's callback does not fire.
        if (storeHolder.store.currentState.currentScreen == CurrentScreen.POST_OPT_IN) {
            setFragmentResult(
                requestKey = "key_opt_in_drawer_result",
                result = bundleOf("key_dismiss_result" to true),
            )
        }
    }

    private fun navigateToWebPage(webPageNavigation: WebPageNavigation.NavigateTo) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                BrowserUrl.Full(webPageNavigation.url),
                Title.Localised(webPageNavigation.titleKey)
            )
        )
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnWebPageNavigationShow)
    }

    private fun sendTrackingAndDismiss() {
        // The event goes to the store before dismiss, and dismiss then leads to onDismiss and its
        // screen check.
        storeHolder.store.accept(OptInDrawerEvent.Ui.OnPostOptInDrawerCtaClick)
        dismiss()
    }

    companion object {

        /**
         * If the manager holds no fragments, nothing happens: no listener is set and the drawer is
         * not shown. The listener is tied to the last fragment's view lifecycle. It fires the
         * callback only when the result flag is true, with a missing flag counting as false, and
         * it clears the stored result so it is not delivered again.
         */
        fun show(fragmentManager: FragmentManager, onDrawerDismissed: () -> Unit) {
            fragmentManager.findLastFragment()?.let {
                fragmentManager.setFragmentResultListener("key_opt_in_drawer_result", it.viewLifecycleOwner) { requestKey, result ->
                    if (result.getBoolean("key_dismiss_result", false)) onDrawerDismissed.invoke()
                    fragmentManager.clearFragmentResult(requestKey)
                }
                LoyaltyProgramOptInDrawerFragment()
                    .show(fragmentManager, "LoyaltyProgramOptInDrawerFragment")
            }
        }

        private fun FragmentManager.findLastFragment() = fragments.lastOrNull()
    }
}
