/*
 * Decides which screen the launch flow opens and drives that decision through several asynchronous
 * steps. The host calls setupWith and then startSetup. The setup result fills the authentication
 * and onboarding fields. Authenticated users then fetch subscriptions and send information before
 * navigating, while everyone else goes through deep link, guest or onboarding routing in
 * showNextScreen. A launch trace flow started in onViewCreated is tagged with the chosen path just
 * before the view is asked to navigate.
 */
package com.zendemex.features.legacy.ui.flows.launch

import androidx.annotation.VisibleForTesting
import com.zendemex.auth.LogoutNotifier
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.main.TrackAppSessionOpeningUseCase
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LaunchTraceFlow
import com.zendemex.route.MainRoute
import com.zendemex.rx.extensions.pair
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

@Suppress("TooManyFunctions")
class LaunchPresenter @Inject constructor(
    private val tracer: Tracer,
    private val logoutNotifier: LogoutNotifier,
    private val deepLinkRouteFactory: DeepLinkRouteFactory,
    private val sendInformationUseCase: SendInformationUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val detectApplangaFailureUseCase: DetectApplangaFailureUseCase,
    private val launchSetupUseCase: LaunchSetupUseCase,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val trackAppSessionOpeningUseCase: TrackAppSessionOpeningUseCase,
    private var featureFlagProvider: FeatureFlagProvider,
) : BasePresenter<LaunchContract.View>() {

    /**
     * Set by setupWith; when true the user is routed to the main screen as logged in, even without
     * authentication.
     */
    private var goToMain: Boolean = false
    /**
     * Filled from the setup result and left unchanged if setup fails, so a failed first run treats
     * the user as not authenticated.
     */
    private var isAuthenticated: Boolean = false
    private var defaultTab = MainRoute.NavigationTabId.UNKNOWN
    /**
     * A non-null model takes precedence over every other routing decision in showNextScreen.
     */
    private var deepLinkModel: DeepLinkModel? = null
    /**
     * Stored by startSetup and read by the subscription success path and setTraceFlowAndNavigate,
     * which do not take it from their callers.
     */
    private var showFactorForm: Boolean = false
    /**
     * Consulted for guests only when the home revamp is off or its check fails.
     */
    private var wasOnboardingSkipped: Boolean = false

    override fun onPostAttach() {
        super.onPostAttach()

        // Opening is tracked alongside routing; nothing here waits for its result.
        trackAppSessionOpeningUseCase.trackAppOpening().withDefaultSchedulers().subscribeToDisposeLater()
        detectApplangaFailure()
    }

    /**
     * Must be called before startSetup, because the asynchronous callbacks read these fields when
     * choosing where to go.
     */
    fun setupWith(goToMain: Boolean, defaultTab: MainRoute.NavigationTabId, deepLinkModel: DeepLinkModel?) {
        this.goToMain = goToMain
        this.defaultTab = defaultTab
        this.deepLinkModel = deepLinkModel
    }

    fun onViewCreated() {
        // Started here so later routing steps can tag it; they use null-safe calls, so routing
        // still works if getTraceFlow returns nothing.
        tracer.startTraceFlow(LaunchTraceFlow())
    }

    fun startSetup(showFactorForm: Boolean) {
        this.showFactorForm = showFactorForm

        launchSetupUseCase.get(Unit).withDefaultSchedulers().subscribeToDisposeLater(
            { result ->
                wasOnboardingSkipped = result.wasOnBoardingSkipped
                isAuthenticated = result.isAuthenticated
                when {
                    // A required update stops routing entirely, and no authentication check
                    // follows.
                    result.forceUpdate -> view?.startForceUpdateFlow()
                    else -> checkAuthentication(showFactorForm = showFactorForm)
                }
            },
            { throwable ->
                Timber.e(throwable, "Couldn't load configurations")
                // Setup failure still routes the user, using whatever isAuthenticated held before,
                // which is false on a first run.
                checkAuthentication(showFactorForm = showFactorForm)
            },
        )
    }

    fun isAnimatedSplashScreenEnabled(skipAnimatedSplashIntent: Boolean): Boolean {
        // The flag is queried only when the intent does not ask to skip the animation.
        return !skipAnimatedSplashIntent && featureFlagProvider.isEnabled(
            "bigge_healthier_tastier_launchscreen_enabled",
        )
    }

    private fun showNextScreen(
        numberOfSubscriptions: Int = 0,
        showFactorForm: Boolean = false,
    ) {
        val launchTraceFlow = tracer.getTraceFlow(LaunchTraceFlow::class)
        // Order matters: a deep link wins first, then logged-in state (authenticated or goToMain),
        // then guests. For example, an unauthenticated launch with goToMain true reaches
        // setTraceFlowAndNavigate with the default count 0 and is tagged as a prospect.
        when {
            isDeepLink() -> processDeepLinkAndNavigate()
            isLoggedInUser() -> setTraceFlowAndNavigate(numberOfSubscriptions, launchTraceFlow)
            isGuestUser() -> checkGuestHomeRevampToggle(showFactorForm)
            else -> showOnBoardingScreen()
        }
    }

    private fun setTraceFlowAndNavigate(
        numberOfSubscriptions: Int,
        launchTraceFlow: LaunchTraceFlow?,
    ) {
        // For example, 0 subscriptions tags prospect, 1 tags a single subscription, and 3 tags
        // multiple subscriptions.
        when (numberOfSubscriptions) {
            0 -> launchTraceFlow?.setFlowType("prospect")
            1 -> launchTraceFlow?.setFlowType("user_single_subscription")
            else -> launchTraceFlow?.setFlowType("user_multiple_subscriptions")
        }

        view?.showMainScreen(defaultTab, showFactorForm)
    }

    private fun isDeepLink(): Boolean {
        return deepLinkModel != null
    }

    private fun processDeepLinkAndNavigate() {
        // The factory builds the route from the model; nothing happens if the model is null by
        // now.
        deepLinkModel?.let {
            val route = deepLinkRouteFactory.fromDeepLink(it)
            view?.navigateTo(route)
        }
    }

    private fun isLoggedInUser() = isAuthenticated || goToMain

    private fun showGuestMainScreen(showFactorForm: Boolean) {
        tracer.getTraceFlow(LaunchTraceFlow::class)?.setFlowType("guest")
        view?.showMainScreen(defaultTab, showFactorForm)
    }

    private fun isGuestUser() = !isAuthenticated

    private fun showOnBoardingScreen() {
        tracer.getTraceFlow(LaunchTraceFlow::class)?.setFlowType("fresh")
        view?.showOnBoardingScreen()
    }

    private fun updateDefaultTabToHome() {
        // Overwrites the tab passed to setupWith, so the revamped guest home opens on the home
        // tab.
        defaultTab = MainRoute.NavigationTabId.HOME
    }

    private fun checkOnboardingEligibility() {
        // Guests who skipped onboarding go to the main screen without the factor form, whatever
        // flag startSetup received.
        if (wasOnboardingSkipped) {
            showGuestMainScreen(showFactorForm = false)
        } else {
            showOnBoardingScreen()
        }
    }

    private fun checkGuestHomeRevampToggle(showFactorForm: Boolean) {
        // An error falls back to the same path as a disabled revamp.
        isGuestHomeRevampEnabledUseCase.get(Unit).withDefaultSchedulers().subscribeToDisposeLater(
            { isGuestHomeRevampEnabled ->
                if (isGuestHomeRevampEnabled) {
                    updateDefaultTabToHome()
                    showGuestMainScreen(showFactorForm)
                } else {
                    checkOnboardingEligibility()
                }
            },
            { throwable ->
                Timber.e(throwable)
                checkOnboardingEligibility()
            },
        )
    }

    private fun checkAuthentication(showFactorForm: Boolean) {
        // Authenticated users need subscription data first; everyone else is routed at once.
        if (isAuthenticated) loggedInUserFlow() else showNextScreen(showFactorForm = showFactorForm)
    }

    /**
     * Fetches the subscriptions and sends information. Finally, it goes to the next screen.
     */
    private fun loggedInUserFlow() {
        val getCustomerSubscriptions = customerSubscriptionRepository.getSubscriptions().firstOrError()

        val sendInformation = sendInformationUseCase
            .get(Unit)

        // Zip waits for both sources and fails if either fails, so a sendInformation error also
        // leads to logout. Only the subscriptions list is kept.
        Single
            .zip(getCustomerSubscriptions, sendInformation, pair())
            .map { (subscriptions, _) -> subscriptions }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(::onGetCustomerSuccess, ::onGetCustomerFailure)
    }

    /**
     * When we successfully get the subscriptions, we go to the next screen.
     */
    @VisibleForTesting
    fun onGetCustomerSuccess(subscriptionsList: List<Subscription>) {
        // The size of the list picks the trace flow type.
        showNextScreen(subscriptionsList.size, showFactorForm)
    }

    /**
     * Log the user out in case of error
     */
    @VisibleForTesting
    fun onGetCustomerFailure(throwable: Throwable) {
        Timber.e(throwable, "Customer couldn't be updated")

        // Logout runs on the io scheduler, and this handler asks the view for no screen
        // afterwards.
        compositeDisposable.add(
            logoutNotifier.logout(source = "launch_presenter")
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Timber.d("LaunchPresenter: Logout completed successfully") },
                    { throwable -> Timber.e(throwable) },
                ),
        )
    }

    /**
     * Asks the view to relaunch the app or to log Applanga info when an Applanga failure is detected.
     *
     * Does not differentiate between cases in which user is logged in or not.
     */
    private fun detectApplangaFailure() {
        // Every emitted value is handled while the subscription lives, not just the first one.
        detectApplangaFailureUseCase.observe(Unit).withDefaultSchedulers().subscribeToDisposeLater {
            when (it) {
                ApplangaFailureUseCaseModel.RELAUNCH_APP -> view?.relaunchApp()
                ApplangaFailureUseCaseModel.LOG_INFO -> view?.logApplangaInfo()
            }
        }
    }

    class ApplangaFailureException(override val message: String) : Exception(message)

    companion object
}
