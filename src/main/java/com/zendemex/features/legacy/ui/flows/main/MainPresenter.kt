/*
 * Runs the main screen's bottom navigation: it builds and renders the tab list, sends deep links
 * and result data to tabs, routes or dialogs, and fires tracking, loyalty and in-app prompts when
 * tabs are tapped or selected. After attach, the sign-in status stream drives setup. Signed-in
 * users go through a VMS-plan check and a subscriptions check before initialize(), while
 * signed-out users initialize directly. initialize() subscribes to the navigation items, and each
 * emission runs initTabs, which stores and renders the mapped tabs and pushes true into
 * areTabsInitializedSubject. Deep-link handling waits on that subject, so links parsed before the
 * first render are held until it happens, and a subscription change pushes false and initializes
 * again.
 */
package com.zendemex.features.legacy.ui.flows.main

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AuthenticationStatusSubscriber
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.inapp.api.InAppFeatureInteractor
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.core.food.store.api.ui.BottomBarVisibility
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityObservable
import com.zendemex.core.loyalty.domain.model.LoyaltyProgramSprigInfo
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyProgramSprigInfoUseCase
import com.zendemex.core.loyalty.domain.usecase.ShouldShowLoyaltyProgramOnboardingUseCase
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramBadgeFlagsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramStateUseCase
import com.zendemex.core.planapi.repository.HasVmsPlanProvider
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonManager
import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.core.sustainabilitypromo.domain.usecase.UpdateNotificationPromoFlagUseCase
import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.deeplink.tracking.DeepLinkProcessingTrackingEvent
import com.zendemex.domain.customerwallet.usecase.benefitstab.BenefitsTabBadgeUseCase
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.domain.notificationoptin.IsNotificationOptInAvailableUseCase
import com.zendemex.domain.payment.ShouldDisplayOrderCancellationUseCase
import com.zendemex.domain.reactivation.tracking.ReactivationCommonAnalyticsEvent
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.IsSubscriptionCancelledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.features.legacy.ui.flows.main.analytics.BottomNavigationTabClickEvent
import com.zendemex.features.legacy.ui.flows.main.analytics.BottomNavigationTabsDisplayedEventTracker
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeepLinkManager
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.ProcessDeepLinksUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.navigation.GetNavigationItemsUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.ReactTabIds
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NavigationItemMapper
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants.DialogType
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.navigation.NavigationItem
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.MyMenuLaunchTraceFlow
import com.zendemex.react.api.ReactBelowMinimumObservable
import com.zendemex.react.api.ReactNavigationBarVisibility
import com.zendemex.react.api.ShowReactNativeDiscardConfirmationListener
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.OrderCancellationRoute
import com.zendemex.route.ReactivationWebViewRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction
import com.zendemex.rx.extensions.pair
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.rx3.rxSingle
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Screen-name tracking is delegated to screenTracker, so the screenName passed to both tab
 * tracking events comes from that delegate. Reactive work is started through the base class's
 * subscribeToDisposeLater.
 */
class MainPresenter internal constructor(
    private val getNavigationItemsUseCase: GetNavigationItemsUseCase,
    private val processDeepLinksUseCase: ProcessDeepLinksUseCase,
    private val mainDeeplinkHandler: MainDeeplinkHandler,
    private val navigationItemMapper: NavigationItemMapper,
    private val mainDeepLinkManager: MainDeepLinkManager,
    private val tracer: Tracer,
    private val shouldShowLoyaltyProgramOnboarding: ShouldShowLoyaltyProgramOnboardingUseCase,
    private val shouldShowLoyaltyOnboardingAutomatically: ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase,
    private val reactivationButtonManager: ReactivationButtonManager,
    private val pushAnalyticsTracker: PushAnalyticsTracker,
    private val isNotificationOptInAvailableUseCase: IsNotificationOptInAvailableUseCase,
    private val updateNotificationPromoFlagUseCase: UpdateNotificationPromoFlagUseCase,
    private val routeCoordinator: RouteCoordinator,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val shouldDisplayOrderCancellationUseCase: ShouldDisplayOrderCancellationUseCase,
    private val userSessionState: UserSessionState,
    private val deepLinkActionsHandler: DeepLinkActionsHandler,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val authTrackingHelper: AuthTrackingHelper,
    private val authenticationStatusSubscriber: AuthenticationStatusSubscriber,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val updateLoyaltyProgramBadgeFlagsUseCase: UpdateLoyaltyProgramBadgeFlagsUseCase,
    private val benefitsTabBadgeUseCase: BenefitsTabBadgeUseCase,
    private val bottomNavigationTabsDisplayedEventTracker: BottomNavigationTabsDisplayedEventTracker,
    private val screenTracker: ScreenNameTracker,
    private val trackAppSessionOpeningUseCase: TrackAppSessionOpeningUseCase,
    private val isSubscriptionCancelledUseCase: IsSubscriptionCancelledUseCase,
    private val loyaltyProgramSprigInfoUseCase: GetLoyaltyProgramSprigInfoUseCase,
    private val updateLoyaltyProgramStateUseCase: UpdateLoyaltyProgramStateUseCase,
    private val reactivationTrackingHelper: ReactivationTrackerHelper,
    private val inAppMessageInteractor: InAppFeatureInteractor,
    private val isLoyaltyProgramRenamingEnabledUseCase: IsLoyaltyProgramRenamingEnabled,
    private val mainPresenterWebActionsProcessor: MainPresenterWebActionsProcessor,
    private val getProgramUseCase: GetProgramUseCase,
    private val bottomBarVisibilityObservable: BottomBarVisibilityObservable,
    private val featureFlagProvider: FeatureFlagProvider,
    private val reactNavigationBarVisibility: ReactNavigationBarVisibility,
    private val reactBelowMinimumObservable: ReactBelowMinimumObservable,
    private val showReactNativeDiscardConfirmationListener: ShowReactNativeDiscardConfirmationListener,
    private val isFactorProgramsSubscription: IsFactorProgramsSubscription,
    private val hasVmsPlanProvider: HasVmsPlanProvider,
    private val logoutNotifier: LogoutNotifier,
    private val brandInfo: BrandInfo,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : BasePresenter<MainContract.View>(), ScreenNameTracker by screenTracker {

    companion object {
        /**
         * Delay in milliseconds before the automatic onboarding result is delivered. It is
         * converted with toLong() and TimeUnit.MILLISECONDS, so 800 means 0.8 s after a Home tab
         * selection.
         */
        private const val DELAY_TO_SHOW_LOYALTY_ONBOARDING = 800
    }

    // Starts false. initTabs pushes true, and handleSubscriptionChange pushes false again. Because
    // a BehaviorSubject replays its latest value, a deep link arriving after tabs were rendered
    // passes waitForInitializedTabs at once, while one arriving earlier waits.
    private val areTabsInitializedSubject = BehaviorSubject.createDefault(false)
    // Keeps the onboarding reminder to at most one opening per presenter instance, however often
    // Home is selected.
    private var wasLoyaltyOnboardingReminderShown: Boolean = false
    // Last mapped tab list, empty until the first initTabs. localizedTitle reads it, and so does
    // the store-tab check for week store actions.
    private var navigationItems: List<NavigationItemUiModel> = listOf()
    // Set once the VMS-plan check has been started for the current signed-in period. It is cleared
    // on sign-out, so the next sign-in checks again.
    private var hasCheckedVmsPlan = false
    // Blocks only re-entrant initialize() calls made while its synchronous steps run, because it
    // is cleared again before initialize returns.
    private var isInitializing = false

    override fun onPostAttach() {
        // Runs before any sign-in status arrives. It is a no-op if the view is already gone, and
        // the authenticated-only steps inside return early for guests.
        initialize()

        subscribeToDisposeLater(trackAppSessionOpeningUseCase.trackAppOpening()
            .withDefaultSchedulers())

        observe(bottomBarVisibilityObservable)

        listenToNavigationBarEvent(reactNavigationBarVisibility)

        // startObserving hands back its own disposable, which goes straight into
        // compositeDisposable rather than through subscribeToDisposeLater.
        reactBelowMinimumObservable.startObserving().also { compositeDisposable.add(it) }

        // Reacts to every sign-in status emission. Signed-in goes to the VMS-plan path. Signed-out
        // clears both flags so a later sign-in repeats the VMS check and initialize is not
        // blocked, then initializes the guest layout.
        subscribeToDisposeLater(
            authenticationStatusSubscriber.observeSignInStatus()
                .withDefaultSchedulers()
        ) { isUserAuthenticated ->
            if (isUserAuthenticated) {
                checkVmsPlanAndInitializeWithSubscriptions()
            } else {
                hasCheckedVmsPlan = false
                isInitializing = false
                handleLoggedOutState()
            }
        }

        subscribeToDisposeLater(
            mainPresenterWebActionsProcessor.processWebActions(routeCoordinator)
                .withDefaultSchedulers()
        )
        // Starts the loyalty program state update once per attach, independently of sign-in
        // status.
        updateLoyaltyProgramState()
    }

    private fun updateLoyaltyProgramState() {
        subscribeToDisposeLater(
            updateLoyaltyProgramStateUseCase()
                .withDefaultSchedulers()
        )
    }

    override fun onPreDestroy() {
        // The deep-link handler is cleared before the base teardown runs, and in-app messages are
        // postponed as the screen goes away.
        mainDeeplinkHandler.clear()
        super.onPreDestroy()
        inAppMessageInteractor.postponeMessages()
    }

    // Either both subscription flags are false and the data picks a screen or a tab, or a flag is
    // true and the rest of the map is ignored while subscriptions are refetched. Comparing with ==
    // true makes a missing or non-Boolean value count as false. For example, {"KEY_SELECTED_TAB":
    // "MY_MENU", "BUNDLE_SUBSCRIPTION_ID_EXTRA": "42"} selects MY_MENU and then opens the next
    // editable week of subscription "42" without a dialog.
    fun navigateWithResult(data: Map<String, Any?>) {
        val shouldRefreshDeliverySchedule =
            data["check_subscription_change"] == true ||
                    data["subscription_type_changed"] == true

        if (!shouldRefreshDeliverySchedule) {
            // A screen key takes precedence over any tab key. A value that is not a String is
            // treated as absent.
            val screenToOpen = data["KEY_SCREEN_TO_OPEN"] as? String
            // This is evaluated even when a screen key is present, so an unknown tab name still
            // reaches valueOf, which throws IllegalArgumentException.
            val tabToSelectEnum = getTabToSelectEnum(data)

            if (screenToOpen != null) {
                openSelectedScreen(screenToOpen)
            } else {
                selectTab(tabToSelectEnum)

                if (tabToSelectEnum == MainRoute.NavigationTabId.MY_MENU) {
                    // A missing or non-String subscription id becomes the empty string. A dialog
                    // value of another type becomes null, which means no dialog.
                    val subscriptionId = data["BUNDLE_SUBSCRIPTION_ID_EXTRA"] as? String ?: ""
                    val dialogToShow = data["BUNDLE_DIALOG_TYPE"] as? DialogType
                    navigateFurtherInMyMenuTab(subscriptionId, dialogToShow)
                }
            }
        } else {
            handleSubscriptionChange()
        }
    }

    fun getNavigationItems() = navigationItems

    // Only the first program emission is used. The "onboarding_closed" survey, with no extra
    // attributes, is shown only when the program is Available. If the stream completes without
    // emitting, firstOrError turns that into an error.
    fun onLoyaltyProgramOnboardingScreenClose() {
        subscribeToDisposeLater(
            getProgramUseCase()
                .firstOrError()
                .withDefaultSchedulers(),
            { program ->
                if (program is ProgramAvailability.Available) {
                    view?.showSprigDialog(LoyaltyProgramSprigInfo("onboarding_closed", emptyMap()))
                }
            }
        )
    }

    // A tap that would leave the store tab (home tab for the RTE brand) while the React content is
    // below its minimum shows a discard confirmation instead of switching. Every other tap is
    // forwarded to the view.
    fun onNavigationItemTapped(
        selectedItemId: String,
        currentNavigationItem: NavigationItem?
    ) {
        if (shouldShowDiscardConfirmation(selectedItemId, currentNavigationItem)) {
            showReactNativeDiscardConfirmation()
        } else {
            view?.onNavigationItemSelected(selectedItemId)
        }
    }

    private fun shouldShowDiscardConfirmation(selectedItemId: String, currentNavigationItem: NavigationItem?): Boolean {
        // Both conditions are computed before combining, so isBelowMinimum() is queried on every
        // tap.
        val shouldCheckForDiscardConfirmation = shouldCheckForDiscardConfirmation(selectedItemId, currentNavigationItem)
        val belowMinimum = reactBelowMinimumObservable.isBelowMinimum()
        return shouldCheckForDiscardConfirmation && belowMinimum
    }

    private fun shouldCheckForDiscardConfirmation(targetItemId: String, currentNavigationItem: NavigationItem?): Boolean {
        // A null view yields a null target, which differs from the expected item, so leaving still
        // counts as leaving.
        val targetNavigationItem = view?.findNavigationItem(targetItemId)
        // For example, for a non-RTE brand with the current item STORE and the target
        // MY_DELIVERIES, the check is true, while re-tapping STORE gives false. An RTE brand runs
        // the same test against HOME.
        val expectedNavigationItem = if (isRTEBrand()) NavigationItem.HOME else NavigationItem.STORE

        return currentNavigationItem == expectedNavigationItem && targetNavigationItem != expectedNavigationItem
    }

    private fun isRTEBrand(): Boolean = brandInfo.type == BrandInfo.Type.RTE

    private fun showReactNativeDiscardConfirmation() {
        // The tapped tab is not selected here. Only the confirmation stream is started.
        subscribeToDisposeLater(
            showReactNativeDiscardConfirmationListener.showDiscardConfirmation()
                .withDefaultSchedulers()
        )
    }

    // Acts only for a signed-in user with the "in_app_dialog_visibility_update" flag on, showing
    // or postponing in-app messages with screen visibility. With the flag off, initialize shows
    // them instead once the order cancellation check finishes.
    fun handleInAppDialogVisibility(isScreenVisible: Boolean) {
        if (userSessionState.isAuthenticated()
            && featureFlagProvider.isEnabled("in_app_dialog_visibility_update")
            ) {
            if (isScreenVisible) {
                inAppMessageInteractor.displayMessages()
            } else {
                inAppMessageInteractor.postponeMessages()
            }
        }
    }

    // The click event is tracked for every tab before any side effect. The when picks the first
    // matching type. RAF is an explicit no-op, BENEFITS acts only while its badge is visible, and
    // any other type only gets the click event.
    fun onTabSelected(navigationItem: NavigationItemUiModel, isBadgeVisible: Boolean) {
        sendBottomNavigationTabClickEvent(navigationItem)

        when {
            navigationItem.type == NavigationItem.HOME -> openLoyaltyProgramOnboardingReminder()

            navigationItem.type == NavigationItem.MY_DELIVERIES -> startMyMenuTraceFlow()

            navigationItem.type == NavigationItem.RAF -> Unit

            navigationItem.type == NavigationItem.INBOX_SALES_FORCE -> updateNotificationPromoFlag()

            navigationItem.type == NavigationItem.LOYALTY_PROGRAM -> openLoyaltyProgramOnboarding()

            navigationItem.type == NavigationItem.BENEFITS && isBadgeVisible -> updateBenefitsTabBadgeState()
        }
    }

    fun updateNavigationItem(item: NavigationItem) {
        // The manager receives the enum name string, for example "ACCOUNT_SETTINGS". Reactivation
        // screen tracking then applies only to the tab types that isReactivationTab accepts.
        reactivationButtonManager.updateNavigationItem(item.name)
        trackReactivationNavigation(item)
    }

    fun openReactivationWebView(reactivationButtonUIModel: ReactivationButtonUiModel) {
        subscribeToDisposeLater(reactivationButtonManager.openReactivationWebView(reactivationButtonUIModel)
            .withDefaultSchedulers())
    }

    // When a deep link is available, no opt-in check runs at all. Otherwise both checks must
    // succeed, because zip fails if either Single fails, and that error is only logged.
    fun checkNotificationPermission(isDeeplinkAvailable: Boolean) {
        if (isDeeplinkAvailable) {
            // do nothing
        } else {
            subscribeToDisposeLater(
                Single.zip(
                    isNotificationOptInAvailableUseCase.get(Unit),
                    isGuestHomeRevampEnabledUseCase.get(Unit),
                    pair()
                ).withDefaultSchedulers(),
                { (shouldShowNotificationOptIn, shouldShowGuestHomeRevamp) ->
                    if (shouldShowNotificationOptIn && !shouldShowGuestHomeRevamp) {
                        view?.showNotificationOptIn()
                    }
                },
                { Timber.tag("MainPresenter").e(it) }
            )
        }
    }

    // Label of the matching bottom tab (empty if none) together with its React tab id.
    fun localizedTitle(selectedItem: NavigationItem): Map<String, Any?> {
        // Before the first initTabs the list is empty, so the label is "". For example, a HOME tab
        // titled "Home" gives {"tabTitle": "Home", "tabName": ReactTabIds.getTabId(HOME)}.
        val label = getNavigationItems()
            .firstOrNull { it.type == selectedItem }
            ?.bottomNavigationItem
            ?.title ?: ""
        val tabId = ReactTabIds.getTabId(selectedItem)
        return mapOf(
            "tabTitle" to label,
            "tabName" to tabId
        )
    }

    /* NAVIGATION AND DEEPLINKS */

    private fun checkVmsPlanAndInitializeWithSubscriptions() {
        // Authentication is rechecked on the session object, not taken from the stream value, so a
        // session that is already signed out stops here.
        if (!userSessionState.isAuthenticated()) return

        // Later signed-in emissions skip the VMS check and go straight to the subscription check.
        if (hasCheckedVmsPlan) {
            initializeWithSubscriptionCheck()
            return
        }

        // The flag is set before the asynchronous check starts, so a second signed-in emission
        // while it is pending does not start another check.
        hasCheckedVmsPlan = true
        performVmsPlanCheck()
    }

    private fun performVmsPlanCheck() {
        // rxSingle bridges the suspending provider call into a Single. A failed check falls back
        // to the normal subscription path instead of logging the user out.
        subscribeToDisposeLater(
            rxSingle { hasVmsPlanProvider.hasOnlyVmsPlan() }
                .withDefaultSchedulers(),
            onSuccess = { hasOnlyVms ->
                if (hasOnlyVms) {
                    handleVmsUser()
                } else {
                    initializeWithSubscriptionCheck()
                }
            },
            onError = { initializeWithSubscriptionCheck() }
        )
    }

    private fun handleVmsUser() {
        // The logout-in-progress marker on LoginSignUpActivity is set before the logout starts.
        // Success does nothing here. Failure clears the marker and initializes the screen as
        // usual.
        LoginSignUpActivity.setVmsLogoutInProgress(true)
        subscribeToDisposeLater(
            logoutNotifier.logout(source = "main_presenter_only_vms_plan"),
            onComplete = {},
            onError = {
                LoginSignUpActivity.setVmsLogoutInProgress(false)
                initialize()
            }
        )
    }

    private fun initializeWithSubscriptionCheck() {
        // An empty subscription list starts no initialization from this path. Any tabs already
        // built by earlier initialize calls stay as they are.
        subscribeToDisposeLater(
            customerSubscriptionRepository.getSubscriptions().withDefaultSchedulers()
        ) { subscriptions ->
            if (subscriptions.isNotEmpty()) {
                initialize()
            }
        }
    }

    private fun handleLoggedOutState() {
        // Guests use the same initialize. Its authenticated-only steps, such as the survey, order
        // cancellation and prospect tracking, return early for them.
        initialize()
    }

    private fun initialize() {
        // Nothing runs without an attached view. The local copy is passed to the survey so its
        // callback uses the view that was present here.
        val view = view ?: return

        if (isInitializing) return
        isInitializing = true

        // The steps after this only subscribe or call the view and then return, so isInitializing
        // is cleared before any result arrives. A later call subscribes to the navigation items
        // again.
        loadNavigationItems()
        view.triggerApplangaUpdate()
        showLoyaltySprigSurvey(view)
        // With the in-app visibility flag off, the order cancellation check is also what triggers
        // displaying in-app messages. With it on, handleInAppDialogVisibility does that instead.
        if (!featureFlagProvider.isEnabled("in_app_dialog_visibility_update")) {
            shouldDisplayOrderCancellation()
        }

        isInitializing = false
    }

    private fun shouldDisplayOrderCancellation() {
        if (!userSessionState.isAuthenticated()) return

        // doOnEvent fires on both success and error, so in-app messages are displayed once the
        // check ends whatever its outcome. Navigation to OrderCancellationRoute happens only on
        // true.
        val stream = shouldDisplayOrderCancellationUseCase.get(Unit)
            .withDefaultSchedulers()
            .doOnEvent { _, _ -> inAppMessageInteractor.displayMessages() }
        subscribeToDisposeLater(stream) { shouldDisplay ->
            if (shouldDisplay) {
                routeCoordinator.navigateTo(OrderCancellationRoute)
            }
        }
    }

    private fun showLoyaltySprigSurvey(view: MainContract.View) {
        if (!userSessionState.isAuthenticated()) return

        // The survey info is shown as delivered, with no filtering here. Errors are only logged.
        subscribeToDisposeLater(
            loyaltyProgramSprigInfoUseCase()
                .withDefaultSchedulers(),
            onSuccess = { loyaltyProgramSprigInfo ->
                view.showSprigDialog(loyaltyProgramSprigInfo)
            },
            onError = Timber.tag("MainPresenter")::e
        )
    }

    private fun loadNavigationItems() {
        // The revamp stream has no fallback, so its failure fails the whole zip and only gets
        // logged. The programs-subscription stream falls back to false on error.
        val isGuestHomeRevampEnabledStream = isGuestHomeRevampEnabledUseCase.get(Unit)
        val isFactorProgramsSubscriptionStream =
            isFactorProgramsSubscription()
                .onErrorReturnItem(false)

        // The two flags are read once per subscription. Each later emission of navigation items
        // re-runs initTabs with those same two flags, while the weekly-navigation and renaming
        // flags are read fresh on every emission.
        val stream =
            Single.zip(
                isGuestHomeRevampEnabledStream,
                isFactorProgramsSubscriptionStream,
                BiFunction { shouldShowGuestHomeRevamp: Boolean, hasProgramsSubscription: Boolean ->
                    Pair(shouldShowGuestHomeRevamp, hasProgramsSubscription)
                }
            )
                .flatMapObservable { (shouldShowGuestHomeRevamp, hasProgramsSubscription) ->
                    getNavigationItemsUseCase.observe(Unit)
                        .map { Triple(it, shouldShowGuestHomeRevamp, hasProgramsSubscription) }
                }

        subscribeToDisposeLater(stream.withDefaultSchedulers(),
            { (result, shouldShowGuestHomeRevamp, hasProgramsSubscription) ->
                initTabs(
                    result,
                    shouldShowGuestHomeRevamp && !userSessionState.isAuthenticated(),
                    isWeeklyNavigationExperimentEnabled(),
                    isLoyaltyProgramRenamingEnabledUseCase(),
                    hasProgramsSubscription
                )
            },
            Timber.tag("MainPresenter")::e
        )
    }

    private fun initTabs(
        result: GetNavigationItemsUseCase.Result,
        shouldShowGuestHomeRevamp: Boolean,
        isNavigationExperimentEnabled: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean
    ) {
        // The latest view is used. If it is gone, the whole emission is dropped, including the
        // subject update, so waiting deep links keep waiting.
        val view = view ?: return
        // Derived from the count: 0 gives false, and 1 or more gives true. The property name is
        // used as it stands.
        mainDeepLinkManager.hasOneOrMoreActiveSubscripiton = result.activeSubCount > 0
        val mappedNavigationItems =
            mapNavigationList(
                result.navigationItems,
                shouldShowGuestHomeRevamp,
                isNavigationExperimentEnabled,
                isLoyaltyProgramRenamingEnabled,
                hasProgramsSubscription
            )
        // Stored before rendering, so localizedTitle and the week-store check already see the new
        // list when the view and deep links react.
        this.navigationItems = mappedNavigationItems
        view.initBottomNavigation(mappedNavigationItems)
        bottomNavigationTabsDisplayedEventTracker.track(screenName, mappedNavigationItems.map { it.toTabName() })
        // Signalled only after the view has its tabs, because queued deep links call
        // setCurrentItem on the rendered navigation.
        areTabsInitializedSubject.onNext(true)
        // Runs on every navigation emission, so each re-render starts another reactivation button
        // setup.
        initReactivationButton()
        sendProspectClassificationTrackingEvent()
    }

    private fun listenToNavigationBarEvent(
        navigationBarVisibility: ReactNavigationBarVisibility
    ) {
        // distinctUntilChanged drops repeated values. This stream and the bottom-bar stream in
        // observe both call enableBottomNavigation, so the latest emission from either one decides
        // the bar's state.
        subscribeToDisposeLater(
            navigationBarVisibility
                .observe()
                .distinctUntilChanged()
                .withDefaultSchedulers()
        ) { shouldShowNavigationBar ->
            view?.enableBottomNavigation(shouldShowNavigationBar)
        }
    }

    private fun observe(source: BottomBarVisibilityObservable) {
        // Only the VISIBLE value enables the bar. Every other BottomBarVisibility value disables
        // it.
        subscribeToDisposeLater(
            source()
                .distinctUntilChanged()
                .withDefaultSchedulers()
        ) { visibility ->
            view?.enableBottomNavigation(visibility == BottomBarVisibility.VISIBLE)
        }
    }

    private fun mapNavigationList(
        navigationItems: List<NavigationItem>,
        shouldShowGuestHomeRevamp: Boolean,
        isNavigationExperimentEnabled: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean
    ): List<NavigationItemUiModel> =
        navigationItemMapper.mapList(
            NavigationItemMapper.Params(
                navigationItems,
                shouldShowGuestHomeRevamp,
                isNavigationExperimentEnabled,
                isLoyaltyProgramRenamingEnabled,
                hasProgramsSubscription,
                brandInfo
            )
        )

    fun onDeepLinkParsed(deepLink: DeepLink, url: String) {
        // A DeepLinkTarget goes through the typed target path. Every other link goes through the
        // deprecated use case path.
        when (deepLink) {
            is DeepLinkTarget -> {
                processDeepLinkTarget(deepLink)
            }

            else -> {
                processDeepLink(deepLink)
            }
        }

        // Success is recorded right after dispatch, before the deferred handling runs, because
        // both paths only subscribe and then wait for the tabs.
        trackingEventProcessor.track(DeepLinkProcessingTrackingEvent.Success(url))
    }

    private fun processDeepLinkTarget(target: DeepLinkTarget) {
        // Nothing here runs until tabs are initialized.
        subscribeToDisposeLater(waitForInitializedTabs()) {
            when (target) {
                is DeepLinkTarget.BottomTab -> {
                    selectTab(target.tab)
                }

                is DeepLinkTarget.Screen -> {
                    // The tab is selected first, so the route opens over the right tab.
                    selectTab(target.tab)
                    routeCoordinator.navigateTo(target.route)
                }

                is DeepLinkTarget.Action -> {
                    val storeWeekId = (target.action as? StoreDeepLinkAction)?.weekId
                    // Without a store tab (the ready-to-eat shell) a week's store action opens that week's
                    // storefront over the tab shown, as the storefront link does (MenuTabDeepLinkMapper).
                    if (storeWeekId != null && navigationItems.none { it.type == NavigationItem.STORE }) {
                        openWeekStorefront(target.action as StoreDeepLinkAction, storeWeekId)
                    } else {
                        // This branch covers non-store actions, store actions without a week id,
                        // and all store actions when a store tab exists.
                        selectTab(target.tab)
                        deepLinkActionsHandler.onAction(target.action)
                    }
                }
            }
        }
    }

    @Deprecated(
        message = "DeepLink.{MAIN_NAV, RN_TODO_NAV_ACTION, RN_TRANSACTION} and " +
                "DeepLinkData.{NoPayload, BottomSheet, NavigateToFragment} " +
                "must be removed"
    )
    // Waits for tabs, runs the processing use case, and maps the result through the manager's
    // mapper. The tab is selected for every data type before the type-specific step, and a null
    // tab leaves the current selection unchanged. Errors anywhere in the chain are only logged.
    fun processDeepLink(deepLink: DeepLink) {
        subscribeToDisposeLater(
            waitForInitializedTabs()
                .andThen(
                    processDeepLinksUseCase.get(ProcessDeepLinksUseCase.Params(deepLink))
                        .withDefaultSchedulers()
                )
                .map(mainDeepLinkManager.processDeepLinkMapper()),
            { deepLinkData ->
                selectTab(deepLinkData.navigationTabId)

                when (deepLinkData) {
                    is DeepLinkData.NoTransaction -> Unit
                    is DeepLinkData.StartActivity -> {
                        // The mapper can return null, for example when no transaction provider is
                        // available, and in that case no activity is opened.
                        mainDeepLinkManager.mapActivityDestinationToIntentProviderModel(
                            deepLinkData.destination,
                            view?.getTransactionProvider(),
                        )?.let { view?.openActivity(it) }
                    }

                    is DeepLinkData.OpenBottomSheet -> view?.showBottomSheet(deepLinkData.navigationBottomSheetItem)

                    is DeepLinkData.NavigateToFragment ->
                        mainDeeplinkHandler.onDeeplinkProcessed(
                            deepLinkData.navigationItem,
                            deepLinkData.processedDeepLink
                        )

                    is DeepLinkData.NavigateToRoute ->
                        routeCoordinator.navigateTo(deepLinkData.route)
                }
            },
            { Timber.e(it) }
        )
    }

    // The week's storefront of the current subscription, on the action's category if it names one.
    private fun openWeekStorefront(action: StoreDeepLinkAction, weekId: String) {
        // For example, with weekId "W1" and categoryId "c1", this opens the Category route with
        // the action's subCategoryId, which may be null. Without a category id, the Root route for
        // week "W1" opens. A failure to get the subscription id is only logged.
        subscribeToDisposeLater(
            currentSubscriptionIdProvider.getId().withDefaultSchedulers(),
            { subscriptionId ->
                routeCoordinator.navigateTo(
                    action.categoryId?.let {
                        BrowseByCategoriesRoute.Category(weekId = weekId, subscriptionId = subscriptionId, categoryId = it, subCategoryId = action.subCategoryId)
                    } ?: BrowseByCategoriesRoute.Root(weekId = weekId, subscriptionId = subscriptionId)
                )
            },
            { Timber.e(it) }
        )
    }

    // Completes on the first true value and ignores every false. It never completes while the
    // subject stays false, so the deep-link work chained after it waits that long.
    private fun waitForInitializedTabs(): Completable = areTabsInitializedSubject
        .filter { it }
        .take(1)
        .ignoreElements()

    private fun selectTab(tabId: MainRoute.NavigationTabId?) {
        // A null tab id is a no-op, which leaves the current tab in place.
        tabId?.let {
            view?.setCurrentItem(it)
        }
    }

    private fun openSelectedScreen(screenToOpen: String) {
        // Only "KEY_GIFTS_AND_DISCOUNT" is recognised, and it opens the gift screen with an empty
        // argument. Any other key does nothing and selects no tab either.
        when (screenToOpen) {
            "KEY_GIFTS_AND_DISCOUNT" -> {
                view?.openGiftAndDiscount("")
            }
        }
    }

    private fun navigateFurtherInMyMenuTab(subscriptionId: String, dialogToShow: DialogType?) {
        // Without a dialog type, the next editable week opens plainly. With one, that dialog is
        // shown on top.
        if (dialogToShow == null) {
            view?.goToNextEditableWeek(subscriptionId)
        } else {
            view?.goToNextEditableWeekWithDialog(subscriptionId, dialogToShow)
        }
    }

    // toString() accepts any value type. For example, "MY_MENU" gives MY_MENU, and a missing key
    // gives null, which selectTab ignores.
    private fun getTabToSelectEnum(data: Map<String, Any?>) = data["KEY_SELECTED_TAB"]?.let {
        MainRoute.NavigationTabId.valueOf(it.toString())
    }

    /* END NAVIGATION AND DEEPLINKS */

    private fun sendProspectClassificationTrackingEvent() {
        // Prospect classification is sent only for signed-in users, after every initTabs.
        if (!userSessionState.isAuthenticated()) return
        authTrackingHelper.sendProspectClassificationTrackingEvent()
    }

    private fun NavigationItemUiModel.toTabName(): String {
        // Locale.ROOT keeps the lowercasing independent of the device language. For example, STORE
        // becomes "store" even under a Turkish locale.
        return type.name.lowercase(Locale.ROOT)
    }

    private fun trackReactivationNavigation(newItem: NavigationItem) {
        // Only the four tab types in isReactivationTab lead to the subscription check below.
        if (!isReactivationTab(newItem)) {
            return
        }

        // The open-screen event is tracked only when the subscription is cancelled. The tracker's
        // result is discarded by mapping it to an empty Completable, and both completion and
        // errors are ignored.
        subscribeToDisposeLater(
            isSubscriptionCancelledUseCase.get(Unit)
                .flatMapCompletable {
                    if (it) {
                        val screenName = reactivationNavigationScreenName(newItem)
                        return@flatMapCompletable reactivationTrackingHelper
                            .asyncTrackEvent(
                                screenName,
                                ReactivationCommonAnalyticsEvent.OpenScreenEvent(screenName)
                            )
                            .flatMapCompletable { Completable.complete() }
                    } else {
                        return@flatMapCompletable Completable.complete()
                    }
                }
                .withDefaultSchedulers(),
            onComplete = {
                // no need to do anything
            },
            onError = {
                // no need to do anything
            }
        )
    }

    // Returns true only for the four tab types mapped to a reactivation entry point below.
    private fun isReactivationTab(newItem: NavigationItem) = when (newItem) {
        NavigationItem.REACTIVATION_HOME,
        NavigationItem.ACCOUNT_SETTINGS,
        NavigationItem.DEACTIVATED_DELIVERIES,
        NavigationItem.INBOX_SALES_FORCE -> true
        else -> false
    }

    // The else branch is not reached from trackReactivationNavigation, because isReactivationTab
    // has already limited the input to the four listed types.
    private fun reactivationNavigationScreenName(newItem: NavigationItem) = when (newItem) {
        NavigationItem.REACTIVATION_HOME -> ReactivationWebViewRoute.ScreenEntryPoint.HOME.label
        NavigationItem.ACCOUNT_SETTINGS -> ReactivationWebViewRoute.ScreenEntryPoint.SETTINGS.label
        NavigationItem.DEACTIVATED_DELIVERIES -> ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_MY_MENU.label
        NavigationItem.INBOX_SALES_FORCE -> ReactivationWebViewRoute.ScreenEntryPoint.NOTIFICATIONS.label
        else -> ReactivationWebViewRoute.ScreenEntryPoint.HOME.label
    }

    private fun sendBottomNavigationTabClickEvent(navigationItem: NavigationItemUiModel) {
        // Carries the lowercased tab type and the delegated screen name, so it matches the names
        // in the tabs-displayed event.
        val event = BottomNavigationTabClickEvent(navigationItem.toTabName(), screenName)
        trackingEventProcessor.track(event)
    }

    private fun openLoyaltyProgramOnboardingReminder() {
        // The 800 ms delay applies to the result, not the request, so the reminder appears 0.8 s
        // after the answer arrives. Each Home selection starts a new check, but the flag allows
        // only one opening.
        subscribeToDisposeLater(
            shouldShowLoyaltyOnboardingAutomatically()
                .delay(DELAY_TO_SHOW_LOYALTY_ONBOARDING.toLong(), TimeUnit.MILLISECONDS)
                .withDefaultSchedulers(),
            { shouldShowOnboardingReminder ->
                if (shouldShowOnboardingReminder && !wasLoyaltyOnboardingReminderShown) {
                    view?.openLoyaltyProgramOnboardingReminder()
                    wasLoyaltyOnboardingReminderShown = true
                }
            }
        )
    }

    private fun startMyMenuTraceFlow() {
        // Starts a launch trace each time the deliveries tab is selected.
        tracer.startTraceFlow(MyMenuLaunchTraceFlow())
    }

    private fun updateNotificationPromoFlag() {
        // Sets the notification promo flag to true whenever the Salesforce inbox tab is selected.
        subscribeToDisposeLater(
            updateNotificationPromoFlagUseCase.execute(true)
                .withDefaultSchedulers()
        )
    }

    private fun openLoyaltyProgramOnboarding() {
        // The badge flags update and the onboarding check are separate subscriptions, so neither
        // waits for the other.
        subscribeToDisposeLater(
            updateLoyaltyProgramBadgeFlagsUseCase.execute(Unit)
                .withDefaultSchedulers()
        )

        subscribeToDisposeLater(
            shouldShowLoyaltyProgramOnboarding.invoke()
                .withDefaultSchedulers(),
            {
                if (it) {
                    // Onboarding opens only when the use case returns true, and it is re-checked
                    // on every selection of the loyalty tab.
                    view?.openLoyaltyProgramOnboarding()
                }
            }
        )
    }

    private fun updateBenefitsTabBadgeState() {
        // Called only while the benefits badge is visible, per onTabSelected.
        subscribeToDisposeLater(
            benefitsTabBadgeUseCase.updateBenefitsTabBadgeState()
                .withDefaultSchedulers()
        )
    }

    // forceFetch bypasses any cached subscriptions. On both outcomes deep links are held back and
    // the screen re-initializes. Fragments are cleared only when the reload succeeds.
    private fun handleSubscriptionChange() {
        // Each emission resets the subject to false before re-initializing, so deep links arriving
        // in between wait for the rebuilt tabs. The error path re-initializes without clearing
        // fragments.
        subscribeToDisposeLater(
            customerSubscriptionRepository.getSubscriptions(forceFetch = true)
                .withDefaultSchedulers(),
            onNext = {
                areTabsInitializedSubject.onNext(false)
                view?.let { clearAllFragments(it) }
                initialize()
            },
            onError = {
                areTabsInitializedSubject.onNext(false)
                initialize()
            }
        )
    }

    private fun clearAllFragments(mainView: MainContract.View) {
        // Fragments are cleared only when the view is a MainActivity. For any other view
        // implementation this is a no-op.
        val fragmentActivity = mainView as? MainActivity
        if (fragmentActivity != null) {
            val fragmentManager = fragmentActivity.supportFragmentManager

            fragmentManager.fragments.forEach { fragment ->
                fragment?.let {
                    // Each fragment is removed in its own synchronous transaction.
                    // commitNowAllowingStateLoss lets this run even after the activity state has
                    // been saved.
                    fragmentManager.beginTransaction()
                        .remove(it)
                        .commitNowAllowingStateLoss()
                }
            }

            // The count is read once by repeat, so every entry present at this point is popped
            // immediately, one after another.
            repeat(fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStackImmediate()
            }
        }
    }

    private fun initReactivationButton() {
        subscribeToDisposeLater(
            reactivationButtonManager.initReactivationButton(userSessionState.isAuthenticated())
                    .withDefaultSchedulers(),
            {
                if (it != ReactivationButtonUiModel.EMPTY) {
                    view?.renderReactivationButton(it)
                    // Visibility and expansion updates come from a nested subscription started
                    // only after the button is rendered. Each setup that produces a button adds
                    // another one.
                    subscribeToDisposeLater(
                        reactivationButtonManager.observeButtonProperty()
                            .withDefaultSchedulers(),
                        { propertyUiModel ->
                            view?.showReactivationButton(
                                propertyUiModel.visibility,
                                propertyUiModel.expandingPercentage
                            )
                        }
                    )
                }
            }
        )
    }

    fun sendPushNotificationOpenedEvent(crmMessageIdentifier: CrmMessageIdentifier) {
        // Forwards the opened-push event to the analytics tracker unchanged.
        pushAnalyticsTracker.sendPushNotificationOpenedEvent(crmMessageIdentifier)
    }
}
