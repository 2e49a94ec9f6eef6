/*
 * Wires the standalone wallet feature into the singleton component. It covers the wallet's route
 * navigator, the Retrofit-backed wallet repository, the benefit card mapper and button handler,
 * and the screen's reducer. It also builds the middleware delegate, which owns one middleware per
 * concern. Most middlewares and mappers are assembled by hand inside one provider, so they share
 * instances such as the benefits use case. Only their outside dependencies come from Dagger. The
 * food part's category redirect is optional: when no module binds it, a stub that always fails
 * stands in.
 */
package com.zendemex.features.standalonewallet.di

import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.ui.handler.DefaultBenefitCtaActionHandler
import com.zendemex.benefitcard.ui.mapper.DefaultBenefitCardMapper
import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.core.activejourney.react.DefaultIsReactActiveJourneyEnabled
import com.zendemex.core.customerwallet.data.CustomerWalletApi
import com.zendemex.core.customerwallet.data.DefaultStandaloneWalletRepository
import com.zendemex.core.food.browsebycategory.api.domain.provider.CategoryBrowseRedirectProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.usecase.GetStandaloneWalletBenefitsUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.standalonewallet.domain.usecase.GetBenefitByIndexUseCase
import com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletReducer
import com.zendemex.features.standalonewallet.landing.ui.mapper.ApplyDiscountErrorUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.DiscountDetailsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.FaqSectionUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.MoreBenefitsLoyaltyChallengeUiMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.MoreBenefitsLoyaltyProgramUiMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.MoreBenefitsLoyaltyUiMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.MoreBenefitsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.NoDiscountsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.StandaloneWalletStaticUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.middleware.AnalyticsMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.ApplyDiscountMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.GetBenefitDetailsMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.GetBenefitsMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.LoadInitialDataMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.NavigationMiddleware
import com.zendemex.features.standalonewallet.landing.ui.middleware.StandaloneWalletMiddlewareDelegate
import com.zendemex.features.standalonewallet.landing.ui.middleware.WalletReachedMiddleware
import com.zendemex.features.standalonewallet.navigation.StandaloneWalletRouteNavigator
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.tracking.HFAnalytics
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The standalone wallet (StandaloneWalletRoute): the wallet service's repository, the benefit cards
 * and their buttons, and the screen's store.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class StandaloneWalletModule {

    /** The food part's category redirect, when it is in the build; add-on buttons without a category need it. */
    @BindsOptionalOf
    abstract fun optionalCategoryBrowseRedirectProvider(): CategoryBrowseRedirectProvider

    companion object {

        /**
         * Adds the wallet navigator to the multibound set of RouteNavigators.
         */
        @Provides
        @IntoSet
        fun provideStandaloneWalletRouteNavigator(): RouteNavigator<out Route> = StandaloneWalletRouteNavigator()

        @Provides
        @Singleton
        fun provideStandaloneWalletRepository(retrofit: Retrofit): StandaloneWalletRepository =
            DefaultStandaloneWalletRepository(retrofit.create(CustomerWalletApi::class.java))

        /**
         * Unscoped, so each injection point gets a new use case. Inside the delegate provider
         * below, one instance is shared by hand.
         */
        @Provides
        fun provideGetStandaloneWalletBenefitsUseCase(
            customerSubscriptionRepository: CustomerSubscriptionRepository,
            repository: StandaloneWalletRepository,
        ) = GetStandaloneWalletBenefitsUseCase(customerSubscriptionRepository, repository)

        /**
         * Formats wallet benefits into cards, using localised strings and the current country.
         */
        @Provides
        fun provideBenefitCardMapper(stringProvider: StringProvider, countryProvider: CountryProvider): BenefitCardMapper =
            DefaultBenefitCardMapper(stringProvider, countryProvider)

        /**
         * browseRedirectProvider is present only if some module binds
         * CategoryBrowseRedirectProvider. When it is absent, NoCategoryRedirect makes category
         * lookups fail instead of leaving the handler without a provider.
         */
        @Provides
        fun provideBenefitCtaActionHandler(
            routeCoordinator: RouteCoordinator,
            browseRedirectProvider: Optional<CategoryBrowseRedirectProvider>,
            reactDeeplinkNavigation: ReactDeeplinkNavigation,
            featureFlagProvider: FeatureFlagProvider,
            businessDivisionProvider: BusinessDivisionProvider,
        ): BenefitCtaActionHandler = DefaultBenefitCtaActionHandler(
            routeCoordinator,
            browseRedirectProvider.orElse(NoCategoryRedirect),
            reactDeeplinkNavigation,
            // Built here: two modules of the build bind IsReactActiveJourneyEnabled (ActiveJourneyModule, MealSelectionModule).
            DefaultIsReactActiveJourneyEnabled(featureFlagProvider),
            businessDivisionProvider,
        )

        /**
         * The reducer has no dependencies and is built fresh on each injection.
         */
        @Provides
        fun provideStandaloneWalletReducer() = StandaloneWalletReducer()

        /**
         * Returns a new delegate each call. Every middleware and mapper below is created here
         * rather than injected, so they exist only inside this delegate.
         */
        @Provides
        fun provideStandaloneWalletMiddlewareDelegate(
            customerSubscriptionRepository: CustomerSubscriptionRepository,
            configurationRepository: ConfigurationRepository,
            getEnrollmentUseCase: GetEnrollmentUseCase,
            featureFlagProvider: FeatureFlagProvider,
            stringProvider: StringProvider,
            loyaltyStringProvider: LoyaltyProgramRenamingStringProvider,
            businessDivisionProvider: BusinessDivisionProvider,
            getStandaloneWalletBenefitsUseCase: GetStandaloneWalletBenefitsUseCase,
            benefitCardMapper: BenefitCardMapper,
            replaceDiscountUseCase: ReplaceDiscountUseCase,
            hfAnalytics: HFAnalytics,
        ): StandaloneWalletMiddlewareDelegate {
            // A single index lookup serves both the details and the apply-discount middlewares.
            // Both therefore resolve a card's index against the same benefits list, which comes
            // from the same getStandaloneWalletBenefitsUseCase that GetBenefitsMiddleware uses.
            val getBenefitByIndexUseCase = GetBenefitByIndexUseCase(getStandaloneWalletBenefitsUseCase)
            // Builds the "more benefits" mapper from the loyalty mapper, which in turn delegates
            // to separate program and challenge mappers. It is handed to
            // LoadInitialDataMiddleware.
            val moreBenefitsUiModelMapper = MoreBenefitsUiModelMapper(
                stringProvider,
                MoreBenefitsLoyaltyUiMapper(
                    MoreBenefitsLoyaltyProgramUiMapper(loyaltyStringProvider),
                    MoreBenefitsLoyaltyChallengeUiMapper(stringProvider, businessDivisionProvider),
                ),
                businessDivisionProvider,
            )
            // Named arguments tie each middleware to its slot in the delegate.
            // NavigationMiddleware and WalletReachedMiddleware take no dependencies.
            return StandaloneWalletMiddlewareDelegate(
                loadInitialDataMiddleware = LoadInitialDataMiddleware(
                    customerSubscriptionRepository,
                    configurationRepository,
                    getEnrollmentUseCase,
                    featureFlagProvider,
                    StandaloneWalletStaticUiModelMapper(stringProvider),
                    NoDiscountsUiModelMapper(stringProvider),
                    FaqSectionUiModelMapper(stringProvider),
                    moreBenefitsUiModelMapper,
                ),
                getBenefitsMiddleware = GetBenefitsMiddleware(getStandaloneWalletBenefitsUseCase, benefitCardMapper),
                getBenefitDetailsMiddleware = GetBenefitDetailsMiddleware(getBenefitByIndexUseCase, DiscountDetailsUiModelMapper(stringProvider)),
                applyDiscountMiddleware = ApplyDiscountMiddleware(
                    getBenefitByIndexUseCase,
                    replaceDiscountUseCase,
                    ApplyDiscountErrorUiModelMapper(stringProvider),
                ),
                navigationMiddleware = NavigationMiddleware(),
                walletReachedMiddleware = WalletReachedMiddleware(),
                analyticsMiddleware = AnalyticsMiddleware(hfAnalytics),
            )
        }
    }

    /** Without the food part's redirect, a button without category finds no page (and logs why). */
    private object NoCategoryRedirect : CategoryBrowseRedirectProvider {
        /**
         * Ignores weekId and isMealRedirection. Every call gives a Single that fails with
         * UnsupportedOperationException, so the handler's subscriber takes its error path.
         */
        override fun get(weekId: String, isMealRedirection: Boolean): Single<CategoryBrowseRedirectProvider.Result> =
            Single.error(UnsupportedOperationException("No category redirect in this build"))
    }
}
