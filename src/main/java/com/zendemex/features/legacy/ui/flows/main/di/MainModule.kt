/*
 * Dagger module in the singleton component that builds the main screen's objects from dependencies
 * bound elsewhere. The providers chain into one another. provideDeliveryFormatter feeds
 * provideSubscriptionUiModelMapper, whose mapper feeds provideSubscriptionListMapper, which in
 * turn feeds provideSubscriptionsListPresenter. IsSubscriptionCancelledUseCase,
 * BenefitsTabBadgeUseCase and the derived AuthenticationStatusSubscriber all end up in
 * provideMainPresenter. Dagger wires these by type, so the order of methods in the object does not
 * matter. No method carries a scope annotation, so each injection calls its provider again and
 * gets a fresh instance, even inside the singleton component.
 */
package com.zendemex.features.legacy.ui.flows.main.di

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.repository.AuthenticationStatusPublisher
import com.zendemex.auth.api.domain.repository.AuthenticationStatusSubscriber
import com.zendemex.blocked.message.ui.BlockedMessageUiMapper
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionUiModelMapper
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionsListPresenter
import com.zendemex.features.legacy.ui.flows.subscription.settings.GetSubscriptionListInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.settings.SubscriptionListMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.utils.ProductUtil
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.system.services.NetworkHelper
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.inapp.api.InAppFeatureInteractor
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.activejourney.react.IsReactHomeEnabled
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.core.food.store.api.ui.BottomBarVisibilityObservable
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyProgramSprigInfoUseCase
import com.zendemex.core.loyalty.domain.usecase.ShouldShowLoyaltyProgramOnboardingUseCase
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramBadgeFlagsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramStateUseCase
import com.zendemex.core.planapi.repository.HasVmsPlanProvider
import com.zendemex.core.stickybutton.domain.usecase.ReactivationButtonManager
import com.zendemex.core.sustainabilitypromo.domain.usecase.UpdateNotificationPromoFlagUseCase
import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.usecase.benefitstab.BenefitsTabBadgeUseCase
import com.zendemex.domain.customerwallet.usecase.benefitstab.DefaultBenefitsTabBadgeUseCase
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.domain.notificationoptin.IsNotificationOptInAvailableUseCase
import com.zendemex.domain.payment.ShouldDisplayOrderCancellationUseCase
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.IsSubscriptionCancelledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.features.home.ui.navigation.HomeScreenProvider
import com.zendemex.features.legacy.features.reactivation.ReactivationHomeScreenProvider
import com.zendemex.features.legacy.ui.flows.main.MainPresenter
import com.zendemex.features.legacy.ui.flows.main.MainPresenterWebActionsProcessor
import com.zendemex.features.legacy.ui.flows.main.TrackAppSessionOpeningUseCase
import com.zendemex.features.legacy.ui.flows.main.analytics.BottomNavigationTabsDisplayedEventTracker
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeepLinkManager
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.ProcessDeepLinksUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.GetNavigationItemsUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.MainRouteNavigator
import com.zendemex.features.legacy.ui.flows.main.navigation.PlanSettingsActivityRouteNavigator
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NavigationItemMapper
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.performance.Tracer
import com.zendemex.react.api.ReactBelowMinimumObservable
import com.zendemex.react.api.ReactNavigationBarVisibility
import com.zendemex.react.api.ShowReactNativeDiscardConfirmationListener
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.core.food.store.navigation.DefaultStoreDeeplinkActionMapper
import com.zendemex.core.food.store.navigation.DefaultStoreLegacyDeeplinkMapper
import com.zendemex.domain.delivery.deliverydate.DefaultDateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateTimeShortWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDeliveryRangeFormatter
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.bar.api.NavBarIntentInterceptor
import com.zendemex.weekly.nav.bar.navigation.DefaultNavBarIntentInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The main screen's presenter and the navigators of the main screen and plan settings routes.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainModule {

    /**
     * Adds one element to the set multibinding of RouteNavigator<out Route>. The declared return
     * type is that wildcard type rather than MainRouteNavigator, and this puts the navigator in
     * the same set as the one below. Returning the concrete class would bind it under a different
     * key, and it would be left out of the set.
     */
    @Provides
    @IntoSet
    fun provideMainRouteNavigator(): RouteNavigator<out Route> = MainRouteNavigator()

    /**
     * Adds the plan settings navigator to the same set. Because the method is unscoped, a new
     * navigator is created each time the set is built for an injection.
     */
    @Provides
    @IntoSet
    fun providePlanSettingsActivityRouteNavigator(): RouteNavigator<out Route> = PlanSettingsActivityRouteNavigator()

    /**
     * AuthenticationStatusSubscriber is built from a lambda, so its single abstract method is
     * implemented by calling publisher.observeSignInStatus(). That call happens each time the
     * subscriber's method runs, not once here, so every caller gets what the publisher returns at
     * that moment.
     */
    @Provides
    fun provideAuthenticationStatusSubscriber(publisher: AuthenticationStatusPublisher): AuthenticationStatusSubscriber =
        AuthenticationStatusSubscriber { publisher.observeSignInStatus() }

    /**
     * The return type is inferred, so the binding key is HomeScreenProvider itself. Both React
     * flags are handed over as objects rather than evaluated here.
     */
    @Provides
    fun provideHomeScreenProvider(
        fragmentProvider: FragmentProvider,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        isReactHomeEnabled: IsReactHomeEnabled,
    ) = HomeScreenProvider(fragmentProvider, isReactActiveJourneyEnabled, isReactHomeEnabled)

    /**
     * Takes BuildConfigProvider where the home provider above takes IsReactHomeEnabled. It shares
     * only FragmentProvider and IsReactActiveJourneyEnabled with that provider.
     */
    @Provides
    fun provideReactivationHomeScreenProvider(
        fragmentProvider: FragmentProvider,
        buildConfigProvider: BuildConfigProvider,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    ) = ReactivationHomeScreenProvider(fragmentProvider, buildConfigProvider, isReactActiveJourneyEnabled)

    /**
     * The DeliveryFormatter it receives is the one built by provideDeliveryFormatter in this
     * module, so changing that method changes what this mapper is given.
     */
    @Provides
    fun provideSubscriptionUiModelMapper(
        dateTimeUtils: DateTimeUtils,
        productUtil: ProductUtil,
        stringProvider: StringProvider,
        deliveryFormatter: DeliveryFormatter,
    ) = SubscriptionUiModelMapper(dateTimeUtils, productUtil, stringProvider, deliveryFormatter)

    /**
     * Takes the mapper from provideSubscriptionUiModelMapper. Since neither is scoped, each
     * SubscriptionListMapper gets its own SubscriptionUiModelMapper and, through it, its own
     * DeliveryFormatter.
     */
    @Provides
    fun provideSubscriptionListMapper(
        subscriptionUiModelMapper: SubscriptionUiModelMapper,
        blockedMessageUiMapper: BlockedMessageUiMapper,
    ) = SubscriptionListMapper(subscriptionUiModelMapper, blockedMessageUiMapper)

    /**
     * The suppression silences only the long-parameter-list check. Arguments are passed
     * positionally in the same order as the parameters. Adding or reordering a dependency
     * therefore means changing both lists to match the SubscriptionsListPresenter constructor.
     * MainDeeplinkHandler is also requested by provideMainPresenter; whether both get one instance
     * depends on how that type is bound outside this module.
     */
    @Suppress("LongParameterList")
    @Provides
    fun provideSubscriptionsListPresenter(
        getSubscriptionListInfoUseCase: GetSubscriptionListInfoUseCase,
        reloadSubscriptionsUseCase: ReloadSubscriptionsUseCase,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        multipleSubscriptionRepository: MultipleSubscriptionRepository,
        subscriptionListMapper: SubscriptionListMapper,
        trackingHelper: ScreenNameTracker,
        networkHelper: NetworkHelper,
        tracer: Tracer,
        mainDeeplinkHandler: MainDeeplinkHandler,
        stringProvider: StringProvider,
    ) = SubscriptionsListPresenter(
        getSubscriptionListInfoUseCase,
        reloadSubscriptionsUseCase,
        customerSubscriptionRepository,
        multipleSubscriptionRepository,
        subscriptionListMapper,
        trackingHelper,
        networkHelper,
        tracer,
        mainDeeplinkHandler,
        stringProvider,
    )

    /**
     * This use case is also one of MainPresenter's dependencies below. It is given the same
     * CustomerSubscriptionRepository binding that MainPresenter and SubscriptionsListPresenter
     * receive.
     */
    @Provides
    fun provideIsSubscriptionCancelledUseCase(customerSubscriptionRepository: CustomerSubscriptionRepository) =
        IsSubscriptionCancelledUseCase(customerSubscriptionRepository)

    /**
     * Tapping the badged benefits tab marks the wallet as reached through the app's navigation, a
     * persistent flag of the customer wallet.
     */
    @Provides
    fun provideBenefitsTabBadgeUseCase(customerWalletRepository: CustomerWalletRepository): BenefitsTabBadgeUseCase =
        DefaultBenefitsTabBadgeUseCase(customerWalletRepository)

    /**
     * The four dependencies are passed positionally in constructor order. The inferred return type
     * makes ShouldDisplayOrderCancellationUseCase itself the binding key, which is the type
     * provideMainPresenter asks for.
     */
    @Provides
    fun provideShouldDisplayOrderCancellationUseCase(
        dateTimeUtils: DateTimeUtils,
        featureFlagProvider: FeatureFlagProvider,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        orderRepository: OrderRepository,
    ) = ShouldDisplayOrderCancellationUseCase(dateTimeUtils, featureFlagProvider, getCurrentSubscriptionUseCase, orderRepository)

    /** Dates written short ("Wed, Dec 9"), slots as the backend sends them. */
    @Provides
    fun provideDeliveryFormatter(dateTimeUtils: DateTimeUtils): DeliveryFormatter {
        // One short-date formatter instance is shared by the date-time formatter and the range
        // formatter, so all of them write dates through the same object.
        val shortFormatter = DefaultDateShortFormatter(dateTimeUtils)
        // Arguments are positional: DateTimeUtils, then the short formatter, then the date-time
        // formatter built on it, then the range formatter built on it, whose trailing lambda
        // always yields null.
        return DeliveryFormatter(
            dateTimeUtils,
            shortFormatter,
            DefaultDateTimeShortWithTimeFormatter(dateTimeUtils, shortFormatter),
            DefaultDeliveryRangeFormatter(shortFormatter) { null },
        )
    }

    /**
     * With the weekly navigation experiment on, menu links and the My Menu tab lead to the store tab; the ready-to-eat
     * brand's shell has no store tab (`GetHomeNavigationItemsUseCase`), so there they stay menu links.
     */
    @Provides
    fun provideNavBarIntentInterceptor(
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        brandInfo: BrandInfo,
    ): NavBarIntentInterceptor = DefaultNavBarIntentInterceptor(
        DefaultStoreDeeplinkActionMapper(),
        DefaultStoreLegacyDeeplinkMapper(),
        object : IsWeeklyNavigationExperimentEnabled {
            // Evaluated on every invoke, not when the interceptor is built, so the experiment flag
            // is read anew on each call. The brand check comes first and && short-circuits. For
            // the RTE brand the experiment flag is never queried and the result is false. For any
            // other brand the result is whatever the experiment flag returns; for example,
            // experiment on gives true.
            override fun invoke() = brandInfo.type != BrandInfo.Type.RTE && isWeeklyNavigationExperimentEnabled()
        },
    )

    @Suppress("LongParameterList", "LongMethod")
    @Provides
    internal fun provideMainPresenter(
        getNavigationItemsUseCase: GetNavigationItemsUseCase,
        processDeepLinksUseCase: ProcessDeepLinksUseCase,
        mainDeeplinkHandler: MainDeeplinkHandler,
        navigationItemMapper: NavigationItemMapper,
        mainDeepLinkManager: MainDeepLinkManager,
        tracer: Tracer,
        shouldShowLoyaltyProgramOnboarding: ShouldShowLoyaltyProgramOnboardingUseCase,
        shouldShowLoyaltyOnboardingAutomatically: ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase,
        reactivationButtonManager: ReactivationButtonManager,
        pushAnalyticsTracker: PushAnalyticsTracker,
        isNotificationOptInAvailableUseCase: IsNotificationOptInAvailableUseCase,
        updateNotificationPromoFlagUseCase: UpdateNotificationPromoFlagUseCase,
        routeCoordinator: RouteCoordinator,
        isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        shouldDisplayOrderCancellationUseCase: ShouldDisplayOrderCancellationUseCase,
        userSessionState: UserSessionState,
        deepLinkActionsHandler: DeepLinkActionsHandler,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        authTrackingHelper: AuthTrackingHelper,
        authenticationStatusSubscriber: AuthenticationStatusSubscriber,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        updateLoyaltyProgramBadgeFlagsUseCase: UpdateLoyaltyProgramBadgeFlagsUseCase,
        benefitsTabBadgeUseCase: BenefitsTabBadgeUseCase,
        bottomNavigationTabsDisplayedEventTracker: BottomNavigationTabsDisplayedEventTracker,
        screenTracker: ScreenNameTracker,
        trackAppSessionOpeningUseCase: TrackAppSessionOpeningUseCase,
        isSubscriptionCancelledUseCase: IsSubscriptionCancelledUseCase,
        loyaltyProgramSprigInfoUseCase: GetLoyaltyProgramSprigInfoUseCase,
        updateLoyaltyProgramStateUseCase: UpdateLoyaltyProgramStateUseCase,
        reactivationTrackingHelper: ReactivationTrackerHelper,
        inAppMessageInteractor: InAppFeatureInteractor,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
        mainPresenterWebActionsProcessor: MainPresenterWebActionsProcessor,
        getProgramUseCase: GetProgramUseCase,
        bottomBarVisibilityObservable: BottomBarVisibilityObservable,
        featureFlagProvider: FeatureFlagProvider,
        reactNavigationBarVisibility: ReactNavigationBarVisibility,
        reactBelowMinimumObservable: ReactBelowMinimumObservable,
        showReactNativeDiscardConfirmationListener: ShowReactNativeDiscardConfirmationListener,
        isFactorProgramsSubscription: IsFactorProgramsSubscription,
        hasVmsPlanProvider: HasVmsPlanProvider,
        logoutNotifier: LogoutNotifier,
        brandInfo: BrandInfo,
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    ) = MainPresenter(
        getNavigationItemsUseCase,
        processDeepLinksUseCase,
        mainDeeplinkHandler,
        navigationItemMapper,
        mainDeepLinkManager,
        tracer,
        shouldShowLoyaltyProgramOnboarding,
        shouldShowLoyaltyOnboardingAutomatically,
        reactivationButtonManager,
        pushAnalyticsTracker,
        isNotificationOptInAvailableUseCase,
        updateNotificationPromoFlagUseCase,
        routeCoordinator,
        isGuestHomeRevampEnabledUseCase,
        isWeeklyNavigationExperimentEnabled,
        shouldDisplayOrderCancellationUseCase,
        userSessionState,
        deepLinkActionsHandler,
        trackingEventProcessor,
        authTrackingHelper,
        authenticationStatusSubscriber,
        customerSubscriptionRepository,
        updateLoyaltyProgramBadgeFlagsUseCase,
        benefitsTabBadgeUseCase,
        bottomNavigationTabsDisplayedEventTracker,
        screenTracker,
        trackAppSessionOpeningUseCase,
        isSubscriptionCancelledUseCase,
        loyaltyProgramSprigInfoUseCase,
        updateLoyaltyProgramStateUseCase,
        reactivationTrackingHelper,
        inAppMessageInteractor,
        isLoyaltyProgramRenamingEnabled,
        mainPresenterWebActionsProcessor,
        getProgramUseCase,
        bottomBarVisibilityObservable,
        featureFlagProvider,
        reactNavigationBarVisibility,
        reactBelowMinimumObservable,
        showReactNativeDiscardConfirmationListener,
        isFactorProgramsSubscription,
        hasVmsPlanProvider,
        logoutNotifier,
        brandInfo,
        currentSubscriptionIdProvider,
    )
}
