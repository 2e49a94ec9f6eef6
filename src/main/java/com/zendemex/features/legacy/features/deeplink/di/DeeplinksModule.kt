/*
 * Registers the app's deep link paths and its chain of deep link processors in the Hilt singleton
 * component. providePaths and provideDeliveriesMenuPath both feed one multibound
 * Set<BasePath<DeepLinkResult>>: the first adds a whole set through @ElementsIntoSet, and the
 * second adds a single element through @IntoSet. A new path is reachable only once it is added in
 * one of them. Every path gets the same DeeplinkIntentFactory, and some also get feature flags,
 * the voucher processor or React navigation to choose between targets. provideDeepLinksProcessor
 * links the processors by calling setNext on each before handing out the head, and
 * provideVoucherProcessor builds the VoucherProcessor the other providers ask for.
 */
package com.zendemex.features.legacy.features.deeplink.di

import com.galtezo.navigation.Navigation
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.path.BasePath
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.features.legacy.features.deeplink.domain.path.AuthPath
import com.zendemex.features.legacy.features.deeplink.domain.path.BetaPagePath
import com.zendemex.features.legacy.features.deeplink.domain.path.CheckoutFormPath
import com.zendemex.features.legacy.features.deeplink.domain.path.CheckoutPath
import com.zendemex.features.legacy.features.deeplink.domain.path.CookbookPath
import com.zendemex.features.legacy.features.deeplink.domain.path.DeliveriesSupportPath
import com.zendemex.features.legacy.features.deeplink.domain.path.DeliveryTrackingPath
import com.zendemex.features.legacy.features.deeplink.domain.path.EmailPreferencesPath
import com.zendemex.features.legacy.features.deeplink.domain.path.ExplorePath
import com.zendemex.features.legacy.features.deeplink.domain.path.FaqPath
import com.zendemex.features.legacy.features.deeplink.domain.path.GettingStartedPath
import com.zendemex.features.legacy.features.deeplink.domain.path.GiftAndOfferPath
import com.zendemex.features.legacy.features.deeplink.domain.path.InboxPath
import com.zendemex.features.legacy.features.deeplink.domain.path.LoginWithMagicLinkPath
import com.zendemex.features.legacy.features.deeplink.domain.path.LoyaltyChallengePath
import com.zendemex.features.legacy.features.deeplink.domain.path.MailSettingsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.OrderHistoryPath
import com.zendemex.features.legacy.features.deeplink.domain.path.PastDeliveriesPath
import com.zendemex.features.legacy.features.deeplink.domain.path.PaymentMethodPath
import com.zendemex.features.legacy.features.deeplink.domain.path.PersonalInfoPath
import com.zendemex.features.legacy.features.deeplink.domain.path.PlanSettingsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.RecipeHandlePath
import com.zendemex.features.legacy.features.deeplink.domain.path.RecipesPath
import com.zendemex.features.legacy.features.deeplink.domain.path.RedirectAdyenPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SettingsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.ShopPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SubscriptionActionsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SubscriptionReactivationPath
import com.zendemex.features.legacy.features.deeplink.domain.path.SubscriptionsPath
import com.zendemex.features.legacy.features.deeplink.domain.path.VoucherProcessor
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.DeliveriesMenuPath
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.CustomerWalletDrawerHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.EditPlanTapTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenAddonStoreHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenBrowseCategoryTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekWithBoxVoucherHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.OpenNextEditableWeekWithCollectionTargetHandler
import com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler.ReactNativeDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.DeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.HomeDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.MenuDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ProfileDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.RafDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ReactivationProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ShopDeepLinksProcessor
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.system.services.WorkScheduler
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state, and none of its providers is scoped, so Dagger runs a provider again each time
 * its return type is requested.
 */
@Module
@InstallIn(SingletonComponent::class)
class DeeplinksModule {

    @Provides
    @ElementsIntoSet
    fun providePaths(
        deeplinkIntentFactory: DeeplinkIntentFactory,
        voucherProcessor: VoucherProcessor,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        isSubscriptionCancelled: IsSubscriptionCancelled,
        reactDeeplinkNavigation: ReactDeeplinkNavigation,
    ): Set<BasePath<DeepLinkResult>> {
        // Twenty-four of these 29 paths are built with the intent factory alone. setOf keeps only
        // the first of any elements that compare equal, so two paths that are equal would leave
        // just one entry.
        return setOf(
            AuthPath(deeplinkIntentFactory),
            BetaPagePath(deeplinkIntentFactory),
            CheckoutFormPath(deeplinkIntentFactory),
            CheckoutPath(deeplinkIntentFactory),
            CookbookPath(deeplinkIntentFactory),
            DeliveriesSupportPath(deeplinkIntentFactory),
            DeliveryTrackingPath(deeplinkIntentFactory),
            EmailPreferencesPath(deeplinkIntentFactory),
            ExplorePath(deeplinkIntentFactory),
            FaqPath(deeplinkIntentFactory),
            GettingStartedPath(deeplinkIntentFactory),
            GiftAndOfferPath(deeplinkIntentFactory),
            InboxPath(deeplinkIntentFactory),
            LoginWithMagicLinkPath(deeplinkIntentFactory),
            LoyaltyChallengePath(deeplinkIntentFactory),
            MailSettingsPath(deeplinkIntentFactory),
            OrderHistoryPath(deeplinkIntentFactory),
            PastDeliveriesPath(deeplinkIntentFactory),
            PaymentMethodPath(deeplinkIntentFactory),
            PersonalInfoPath(deeplinkIntentFactory),
            PlanSettingsPath(deeplinkIntentFactory),
            RecipeHandlePath(deeplinkIntentFactory, isWeeklyNavigationExperimentEnabled),
            RecipesPath(deeplinkIntentFactory),
            RedirectAdyenPath(deeplinkIntentFactory),
            SettingsPath(deeplinkIntentFactory),
            ShopPath(deeplinkIntentFactory, voucherProcessor),
            SubscriptionActionsPath(deeplinkIntentFactory, isWeeklyNavigationExperimentEnabled, isSubscriptionCancelled),
            SubscriptionReactivationPath(deeplinkIntentFactory, voucherProcessor, reactDeeplinkNavigation),
            SubscriptionsPath(deeplinkIntentFactory, isWeeklyNavigationExperimentEnabled),
        )
    }

    /**
     * The deliveries/menu path ("my-account/deliveries/menu", "store", "my-deliveries") with its handlers, which
     * share the intent factory and the voucher processor of the paths above; its React handler runs on the IO
     * dispatcher.
     */
    @Provides
    @IntoSet
    fun provideDeliveriesMenuPath(
        deeplinkIntentFactory: DeeplinkIntentFactory,
        voucherProcessor: VoucherProcessor,
        additionalVoucherRepository: AdditionalVoucherRepository,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        navigation: Navigation,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        voucherAttachmentDelegate: VoucherAttachmentDelegate,
        applyAdditionalVoucherCodeUseCase: ApplyAdditionalVoucherCodeUseCase,
        isReactBridgeInitialized: IsReactBridgeInitialized,
    ): BasePath<DeepLinkResult> = DeliveriesMenuPath(
        deeplinkIntentFactory = deeplinkIntentFactory,
        additionalVoucherRepository = additionalVoucherRepository,
        openNextEditableWeekWithCollectionTargetHandler = OpenNextEditableWeekWithCollectionTargetHandler(deeplinkIntentFactory),
        openNextEditableWeekTargetHandler = OpenNextEditableWeekTargetHandler(deeplinkIntentFactory, voucherProcessor),
        openNextEditableWeekWithBoxVoucherHandler = OpenNextEditableWeekWithBoxVoucherHandler(deeplinkIntentFactory, voucherProcessor),
        openBrowseCategoryTargetHandler = OpenBrowseCategoryTargetHandler(deeplinkIntentFactory),
        openAddonStoreHandler = OpenAddonStoreHandler(deeplinkIntentFactory),
        customerWalletDrawerHandler = CustomerWalletDrawerHandler(deeplinkIntentFactory, isWeeklyNavigationExperimentEnabled),
        editPlanTapTargetHandler = EditPlanTapTargetHandler(deeplinkIntentFactory),
        isWeeklyNavigationExperimentEnabled = isWeeklyNavigationExperimentEnabled,
        reactNativeDeeplinkHandler = ReactNativeDeeplinkHandler(
            Dispatchers.IO,
            navigation,
            isReactActiveJourneyEnabled,
            getCurrentSubscriptionUseCase,
            voucherAttachmentDelegate,
            applyAdditionalVoucherCodeUseCase,
            isReactBridgeInitialized,
        ),
    )

    // Chain of responsibility: menu -> home -> profile -> shop -> raf -> reactivation
    @Provides
    fun provideDeepLinksProcessor(
        profileProcessor: ProfileDeepLinksProcessor,
        shopProcessor: ShopDeepLinksProcessor,
        homeDeepLinksProcessor: HomeDeepLinksProcessor,
        menuDeepLinksProcessor: MenuDeepLinksProcessor,
        reactivationProcessor: ReactivationProcessor,
    ): DeepLinksProcessor = menuDeepLinksProcessor.apply {
        // apply runs setNext on its receiver and then returns that same receiver. So the whole
        // nested expression evaluates to menuDeepLinksProcessor, the head of the chain, and each
        // inner apply yields the processor that the enclosing setNext links in. setNext changes
        // the injected processors themselves, so each call of this unscoped provider links them
        // again.
        setNext(
            homeDeepLinksProcessor.apply {
                setNext(
                    profileProcessor.apply {
                        setNext(
                            shopProcessor.apply {
                                // RafDeepLinksProcessor is built here with its no-argument
                                // constructor instead of being injected, so each call of this
                                // provider makes a fresh instance for the fifth link.
                                setNext(
                                    RafDeepLinksProcessor().apply {
                                        // reactivationProcessor is the tail: this code never calls
                                        // setNext on it, so whatever successor it already holds
                                        // stays unchanged.
                                        setNext(
                                            reactivationProcessor
                                        )
                                    }
                                )
                            }
                        )
                    }
                )
            }
        )
    }

    /**
     * Unscoped, so each consumer that asks for a VoucherProcessor, including providePaths and
     * provideDeliveriesMenuPath, gets its own newly built instance over the injected voucher
     * repository and work scheduler.
     */
    @Provides
    fun provideVoucherProcessor(
        voucherRepository: VoucherRepository,
        workScheduler: WorkScheduler,
    ): VoucherProcessor = VoucherProcessor(voucherRepository, workScheduler)
}
