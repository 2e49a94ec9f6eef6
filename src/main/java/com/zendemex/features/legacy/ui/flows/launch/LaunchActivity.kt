/*
 * Launch screen that shows either the system splash or a Lottie animation, hands the intent extras
 * to the presenter, starts setup, and carries out the presenter's view callbacks by navigating
 * through the route coordinator. The presenter decides from a start-intent extra which splash path
 * runs. Without the animation, init runs in onCreate and startSetup runs in onPostCreate. With it,
 * both run once the animation's progress reaches the end. In both paths init comes before
 * startSetup, so the presenter has its data before setup begins.
 */
package com.zendemex.features.legacy.ui.flows.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.applanga.android.Applanga
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.deeplinkhandler.listener.DeferredDeepLinkListener
import com.zendemex.features.legacy.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AppRestarterRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.OnboardingRoute
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.sharedui.view.DialogFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class LaunchActivity : Hilt_LaunchActivity(), LaunchContract.View {

    /**
     * Read by the system splash's keep-on-screen condition, which holds the splash while this is
     * true. It is cleared before the force-update dialog so the dialog can be seen.
     */
    private var keepSplashScreen: Boolean = true

    @Inject
    lateinit var launchPresenter: LaunchPresenter
    @Inject
    lateinit var routeCoordinator: RouteCoordinator
    @Inject
    lateinit var deferredDeepLinkListener: DeferredDeepLinkListener
    @Inject
    lateinit var deepLinkModelBuilder: DeepLinkModel.Builder
    @Inject
    lateinit var stringProvider: StringProvider

    // With the animated splash, setup is started once the animation has finished instead.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only the non-animated path starts setup here. onCreate has already called init, so the
        // presenter has received the intent data first.
        if (!isSplashAnimationEnabled()) {
            val showFactorForm = intent.getBooleanExtra(INTENT_EXTRA_SHOW_FACTOR_FORM, false)
            launchPresenter.startSetup(showFactorForm)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the AndroidX splash screen
        // library requires.
        installSplashScreen().also {
            super.onCreate(savedInstanceState)
            Timber.tag("LaunchActivity").i("onCreate")
            if (!isSplashAnimationEnabled()) {
                // The keep condition is registered only when no animation plays. In the animated
                // path the system splash is not held on keepSplashScreen.
                it.setKeepOnScreenCondition { keepSplashScreen }
                init()
            } else {
                setContent {
                    SplashAnimation()
                }
            }
        }
    }

    private fun init() {
        deferredDeepLinkListener.bindTo(lifecycle)
        launchPresenter.onViewCreated()
        sendDataToPresenter()
    }

    @Composable
    private fun SplashAnimation(){
        val lottieComposition = rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.anim_bigger_healthier_tastier),
        )
        val progress by animateLottieCompositionAsState(
            lottieComposition.value,
        )
        LottieAnimation(
            composition = lottieComposition.value,
            progress = { progress },
            modifier = Modifier
                .fillMaxSize()
                .background(ZestAliasColor.brandBackgroundDefault),
            contentScale = ContentScale.Fit
        )
        // Progress reaches 1f once the composition has played through. Only then are init and
        // startSetup run, in that order.
        if (progress >= 1f) {
            init()
            val showFactorForm = intent.getBooleanExtra(INTENT_EXTRA_SHOW_FACTOR_FORM, false)
            launchPresenter.startSetup(showFactorForm)
        }
    }

    override fun onStart() {
        Timber.tag("LaunchActivity").i("onStart")
        super.onStart()
    }

    override fun onResume() {
        Timber.tag("LaunchActivity").i("onResume")
        super.onResume()
    }

    override fun onPause() {
        Timber.tag("LaunchActivity").i("onPause")
        super.onPause()
    }

    override fun onStop() {
        Timber.tag("LaunchActivity").i("onStop")
        super.onStop()
    }

    override fun onDestroy() {
        Timber.tag("LaunchActivity").i("onDestroy")
        super.onDestroy()
    }

    override fun getPresenter() = launchPresenter

    /**
     * Clears keepSplashScreen so the system splash is released, then shows the dialog. The
     * dialog's callback finishes the activity.
     */
    override fun startForceUpdateFlow() {
        keepSplashScreen = false
        val title = stringProvider.getString("force_update_title")
        val message = stringProvider.getString("force_update_message")
        DialogFactory.showForceUpdateDialog(
            this,
            true,
            title,
            message,
            R.mipmap.ic_launcher,
        ) { finish() }
    }

    override fun navigateTo(route: Route) {
        routeCoordinator.navigateTo(route)
    }

    override fun showOnBoardingScreen() {
        routeCoordinator.navigateTo(OnboardingRoute)
        finish()
    }

    /**
     * Builds the main route from the presenter's tab and factor-form choice, navigates to it, then
     * finishes this activity.
     */
    override fun showMainScreen(defaultTab: MainRoute.NavigationTabId, showFactorForm: Boolean) {
        val onBoardingCompletedRoute =
            MainRoute(tabId = defaultTab, showFactorForm = showFactorForm)
        routeCoordinator.navigateTo(onBoardingCompletedRoute)
        finish()
    }

    /**
     * Unlike the onboarding and main callbacks, this one does not finish the activity. The
     * restarter route gets the UNKNOWN tab.
     */
    override fun relaunchApp() {
        routeCoordinator.navigateTo(AppRestarterRoute(MainRoute.NavigationTabId.UNKNOWN))
    }

    /**
     * Writes the Applanga SDK version and its cached log to Timber under the LaunchActivity tag.
     */
    override fun logApplangaInfo() {
        Timber.tag("LaunchActivity").i("Applanga version %s", Applanga.sdkVersion())
        Timber.tag("LaunchActivity").i(Applanga.getLogCache())
    }

    /**
     * Reads go-to-main, tab and deep link from the intent and passes them to the presenter in one
     * setupWith call. A missing tab extra gives UNKNOWN, but a tab string that matches no
     * NavigationTabId constant makes valueOf throw.
     */
    private fun sendDataToPresenter() {
        val shouldGoToMain = intent.getBooleanExtra(BUNDLE_GO_TO_MAIN, false)
        val tabId = intent.getStringExtra(BUNDLE_TAB_ID)?.let {
            MainRoute.NavigationTabId.valueOf(it)
        } ?: MainRoute.NavigationTabId.UNKNOWN
        // The intent counts as a deep link only when its data URI has a host; otherwise null is
        // passed.
        val deepLinkModel = if (intent.isDeepLinkIntent()) deepLinkModelBuilder.fromIntent(intent) else null
        launchPresenter.setupWith(shouldGoToMain, tabId, deepLinkModel)
    }

    private fun Intent?.isDeepLinkIntent() = this?.data?.host != null

    /**
     * The EXTRA_SPLASH value, which is false when the extra is absent, is passed to the presenter,
     * and the presenter makes the decision.
     */
    private fun isSplashAnimationEnabled(): Boolean {
        return launchPresenter.isAnimatedSplashScreenEnabled(intent.getBooleanExtra(EXTRA_SPLASH, false))

    }

    companion object {
        const val BUNDLE_TAB_ID = "BUNDLE_TAB_ID"
        const val BUNDLE_GO_TO_MAIN = "BUNDLE_GO_TO_MAIN"

        private const val INTENT_EXTRA_SHOW_FACTOR_FORM = "intent_extra_show_factor_form"
        private const val EXTRA_SPLASH = "intent_extra_skip_splash"

        /**
         * Both start intents set EXTRA_SPLASH to true. This one also carries the factor-form flag,
         * which the other overload leaves unset so it reads as false.
         */
        fun getStartIntent(context: Context, showFactorForm: Boolean): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            intent.putExtra(EXTRA_SPLASH, true)
            intent.putExtra(INTENT_EXTRA_SHOW_FACTOR_FORM, showFactorForm)
            return intent
        }

        /**
         * Carries the tab name, which must be a NavigationTabId constant name for
         * sendDataToPresenter to parse it, along with the go-to-main flag.
         */
        fun getStartIntent(
            context: Context,
            tab: String,
            shouldGoToMain: Boolean
        ): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            intent.putExtra(BUNDLE_TAB_ID, tab)
            intent.putExtra(BUNDLE_GO_TO_MAIN, shouldGoToMain)
            intent.putExtra(EXTRA_SPLASH, true)
            return intent
        }
    }
}
