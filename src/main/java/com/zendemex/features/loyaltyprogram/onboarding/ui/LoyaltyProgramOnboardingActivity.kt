/*
 * Runs the loyalty program onboarding flow in a Compose activity and picks the screen by the
 * injected brand. For the ZENDEMEX brand, UI callbacks become OnboardingEvent values sent to a
 * store built from the injected reducer and middleware. The store's states are collected as
 * Compose state, and the composable reacts to each one by setting the result, opening web pages,
 * finishing or navigating to the hub. The FACTOR screen calls finish and the route coordinator
 * directly and bypasses the store. The open mode travels as an intent extra written by newIntent
 * and read back into the init event.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.view.WindowInsetsControllerCompat
import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode
import com.zendemex.features.loyaltyprogram.onboarding.ui.middleware.OnboardingMiddlewareDelegate
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingCommand
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.WebPageNavigation
import com.zendemex.features.loyaltyprogram.onboarding.ui.screen.FactorOnboardingScreen
import com.zendemex.features.loyaltyprogram.onboarding.ui.screen.OnboardingScreen
import com.zendemex.loyaltybrand.LoyaltyBrand
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.LoyaltyProgramOnboardingRoute
import com.zendemex.route.LoyaltyProgramRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class LoyaltyProgramOnboardingActivity :
    Hilt_LoyaltyProgramOnboardingActivity(),
    TeaDelegate<OnboardingEvent, OnboardingState> {

    private val screen = TeaScreen(this, lifecycle)

    @Inject
    internal lateinit var brand: LoyaltyBrand

    @Inject
    internal lateinit var reducer: OnboardingReducer

    @Inject
    internal lateinit var middlewareDelegate: OnboardingMiddlewareDelegate

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    /**
     * Lazy, so the intent extra is read once, on first access, and then kept as the init event.
     */
    override val initEvent by lazy { OnboardingEvent.Ui.Init(openMode) }

    /**
     * A lambda is passed instead of a store so that creation is deferred. The reducer and
     * middlewareDelegate are lateinit and are only set by Hilt during super.onCreate, so the store
     * cannot be built before then.
     */
    override val storeHolder: StoreHolder<OnboardingEvent, OnboardingState> =
        LifecycleAwareStoreHolder(lifecycle) { createStore() }

    /**
     * The extra must hold an enum name written by newIntent. A missing or unknown name yields
     * null, and the cast to the non-null type then throws. The getter re-reads the intent on every
     * access.
     */
    private val openMode: OpenMode
        get() =
            intent.getStringExtra("key_loyalty_program_onboarding_open_mode")
                ?.let { extra ->
                    LoyaltyProgramOnboardingRoute.OpenMode.values().firstOrNull { it.name == extra }
                }
                .let { it as LoyaltyProgramOnboardingRoute.OpenMode }
                .let {
                    // Maps the route enum onto the domain enum by case, e.g. the extra "AUTO"
                    // becomes route AUTO and then domain OpenMode.AUTO.
                    when (it) {
                        LoyaltyProgramOnboardingRoute.OpenMode.MANUAL -> OpenMode.MANUAL
                        LoyaltyProgramOnboardingRoute.OpenMode.AUTO -> OpenMode.AUTO
                    }
                }

    /**
     * Every store starts from OnboardingState.EMPTY, and the Init event carrying the open mode
     * drives it from there.
     */
    fun createStore(): BaseStore<OnboardingEvent, OnboardingState, OnboardingCommand> = BaseStore(
        initialState = OnboardingState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // This callback is always enabled, so it consumes every back press. The store is only told
        // about the press, and the activity closes only once a state with isFinished arrives.
        onBackPressedDispatcher.addCallback { onBackPressedCallback() }
        setContent {
            when (brand) {
                LoyaltyBrand.ZENDEMEX -> {
                    // Delegating to the subscribed State makes this branch recompose on each
                    // emitted OnboardingState.
                    val state by state()
                    ZendeMexOnboarding(state)
                }

                LoyaltyBrand.FACTOR -> {
                    FactorOnboardingScreen(
                        finish = { finish() },
                        navigateToHubScreen = {
                            routeCoordinator.navigateTo(LoyaltyProgramRoute)
                        }
                    )
                }
            }
        }
    }

    /**
     * Reacts to state inside composition, so the result, web navigation, finish and hub navigation
     * below run again on every recomposition in which their flags are still set. Close and
     * second-page CTA callbacks send their own event and then OnBackPressed, so the store sees
     * them in that order.
     */
    @Composable
    private fun ZendeMexOnboarding(state: OnboardingState) {
        OnboardingScreen(
            model = state.screenModel,
            onFirstPageCtaClick = { storeHolder.store.accept(OnboardingEvent.Ui.OnFirstPageCtaClick) },
            onSecondPageCtaClick = {
                storeHolder.store.accept(OnboardingEvent.Ui.OnSecondPageCtaClick)
                onBackPressedCallback()
            },
            onFirstPageCloseIconClick = {
                storeHolder.store.accept(OnboardingEvent.Ui.OnFirstPageCloseClick)
                onBackPressedCallback()
            },
            onSecondPageCloseIconClick = {
                storeHolder.store.accept(OnboardingEvent.Ui.OnSecondPageCloseClick(it))
                onBackPressedCallback()
            },
            onTermsAndConditionsClick = { storeHolder.store.accept(OnboardingEvent.Ui.OnTermsAndConditionsClick) },
            onPrivacyPolicyClick = { storeHolder.store.accept(OnboardingEvent.Ui.OnPrivacyPolicyClick) },
            onPageChanged = {
                setStatusBarAppearance(
                    it,
                    state.screenModel.isLoyaltyProgramUI2Enabled()
                )
            },
            onErrorScreenDisplay = {
                setStatusBarAppearance(-1, state.screenModel.isLoyaltyProgramUI2Enabled())
            },
            onFirstPageDisplayed = { storeHolder.store.accept(OnboardingEvent.Ui.OnFirstPageDisplay) },
            onSecondPageDisplayed = {
                storeHolder.store.accept(OnboardingEvent.Ui.OnSecondPageDisplay)
            },
            onReloadButtonClick = { storeHolder.store.accept(OnboardingEvent.Ui.OnReloadCtaClick) },
            onInlineErrorDismiss = {
                storeHolder.store.accept(OnboardingEvent.Ui.OnInlineErrorMessageDismiss)
            }
        )
        // OK sets RESULT_OK for the caller. NONE leaves whatever result was set before.
        when (state.exitMethod) {
            OnboardingState.ExitMethod.OK -> {
                setResult(RESULT_OK)
            }

            OnboardingState.ExitMethod.NONE -> {
                /* no-op */
            }
        }
        (state.webPageNavigation as? WebPageNavigation.NavigateTo)?.let { navigateToWebPage(it) }

        // Finishing and hub navigation are independent checks, so a state with both flags does
        // both.
        if (state.isFinished) finish()
        if (state.navigateToHub) {
            routeCoordinator.navigateTo(LoyaltyProgramRoute)
        }
    }

    /**
     * Left empty because rendering happens through state() in Compose and not through this
     * callback.
     */
    override fun render(state: OnboardingState) {
    }

    private fun onBackPressedCallback() {
        storeHolder.store.accept(OnboardingEvent.Ui.OnBackPressed)
    }

    private fun setStatusBarAppearance(pageIndex: Int, isLoyaltyProgramUI2Enabled: Boolean) {
        // Page 0 with UI2 enabled gives false (light icons for a dark background). Any other page,
        // or -1 from the error screen, gives true, e.g. pageIndex 1 gives true.
        val isLight = pageIndex != 0 || !isLoyaltyProgramUI2Enabled
        WindowInsetsControllerCompat(window, window.decorView)
            .setAppearanceLightStatusBars(isLight)
    }

    /**
     * Only a Content model carries the flag, and any other model type counts as disabled.
     */
    private fun OnboardingUiModel.isLoyaltyProgramUI2Enabled(): Boolean =
        this is OnboardingUiModel.Content && isLoyaltyProgramUI2Enabled

    private fun navigateToWebPage(webPageNavigation: WebPageNavigation.NavigateTo) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(webPageNavigation.url),
                title = Title.Localised(webPageNavigation.titleKey)
            )
        )
        // The store is told once the web route has been requested, after the navigation call.
        storeHolder.store.accept(OnboardingEvent.Ui.OnWebPageNavigationShow)
    }

    @Composable
    fun state(): State<OnboardingState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    companion object {

        // Writes the enum name under the same key that openMode reads, so the two must stay in
        // sync.
        fun newIntent(context: Context, openMode: LoyaltyProgramOnboardingRoute.OpenMode): Intent =
            Intent(context, LoyaltyProgramOnboardingActivity::class.java)
                .putExtra(
                    "key_loyalty_program_onboarding_open_mode",
                    openMode.name
                )
    }
}
