/*
 * Builds the use cases that decide the main screen's bottom navigation tabs, and the mapper for
 * their UI models, by passing injected repositories, toggles and flags into plain constructors.
 * GetNavigationItemsUseCase sits on top. It zips IsHomeEnabledUseCase with IsRafPageEnabledUseCase
 * and then calls either the home or the menu items use case. The home one also takes the
 * loyalty-or-inbox use case built here. No provider here is scoped, so each injection builds a new
 * instance together with those built here beneath it.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation.di

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.bottomnavigation.mapper.NavigationItemTitleMapper
import com.zendemex.core.bottomnavigation.mapper.NavigationItemUIMapper
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.main.navigation.GetHomeLoyaltyOrInboxNavigationItemUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.GetHomeNavigationItemsUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.GetMenuNavigationItemsUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.GetNavigationItemsUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.IsHomeEnabledUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.IsRafPageEnabledUseCase
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NavigationItemMapper
import com.zendemex.features.legacy.ui.flows.main.navigation.mapper.NotificationsNavigationItemMapper
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides what builds the main screen's bottom navigation: which tabs a customer gets and their
 * UI models.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainNavigationModule {

    /**
     * The use case checks the session on each observe call: a guest gets the three prospect tabs
     * without any repository being asked. Arguments are passed by name, so they stay matched if
     * the constructor's order changes.
     */
    @Suppress("LongParameterList")
    @Provides
    fun provideGetNavigationItemsUseCase(
        userSessionState: UserSessionState,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        isHomeEnabledUseCase: IsHomeEnabledUseCase,
        isRafPageEnabledUseCase: IsRafPageEnabledUseCase,
        getHomeNavigationItemsUseCase: GetHomeNavigationItemsUseCase,
        getMenuNavigationItemsUseCase: GetMenuNavigationItemsUseCase,
        configurationRepository: ConfigurationRepository,
        universalToggle: UniversalToggle,
    ) = GetNavigationItemsUseCase(
        userSessionState = userSessionState,
        customerSubscriptionRepository = customerSubscriptionRepository,
        isHomeEnabledUseCase = isHomeEnabledUseCase,
        isRafPageEnabledUseCase = isRafPageEnabledUseCase,
        getHomeNavigationItemsUseCase = getHomeNavigationItemsUseCase,
        getMenuNavigationItemsUseCase = getMenuNavigationItemsUseCase,
        configurationRepository = configurationRepository,
        universalToggle = universalToggle,
    )

    /**
     * Arguments go by position, so they must follow GetHomeNavigationItemsUseCase's constructor
     * order.
     */
    @Suppress("LongParameterList")
    @Provides
    fun provideGetHomeNavigationItemsUseCase(
        notificationsMapper: NotificationsNavigationItemMapper,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        customerRepository: CustomerRepository,
        getLoyaltyOrInboxNavigationItemUseCase: GetHomeLoyaltyOrInboxNavigationItemUseCase,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        buildConfigProvider: BuildConfigProvider,
    ) = GetHomeNavigationItemsUseCase(
        notificationsMapper,
        customerSubscriptionRepository,
        customerRepository,
        getLoyaltyOrInboxNavigationItemUseCase,
        isWeeklyNavigationExperimentEnabled,
        isReactActiveJourneyEnabled,
        buildConfigProvider,
    )

    /**
     * The menu variant takes no loyalty-or-inbox use case; GetNavigationItemsUseCase calls it as a
     * Single, so it yields one list, while the home variant is observed and can emit again.
     */
    @Provides
    fun provideGetMenuNavigationItemsUseCase(
        customerRepository: CustomerRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        notificationsMapper: NotificationsNavigationItemMapper,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        buildConfigProvider: BuildConfigProvider,
    ) = GetMenuNavigationItemsUseCase(
        customerRepository,
        customerSubscriptionRepository,
        notificationsMapper,
        isWeeklyNavigationExperimentEnabled,
        isReactActiveJourneyEnabled,
        buildConfigProvider,
    )

    /**
     * Narrows GetLoyaltyExperienceUseCase to the ObservableUseCase of Unit to LoyaltyExperience
     * that the constructor takes. The result emits LOYALTY_PROGRAM for PROGRAM or PROGRAM_CLOSED,
     * else INBOX unless the tab info is EMPTY, else NONE, and never repeats a value.
     */
    @Provides
    fun provideGetHomeLoyaltyOrInboxNavigationItemUseCase(getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase) =
        GetHomeLoyaltyOrInboxNavigationItemUseCase(getLoyaltyExperienceUseCase)

    /**
     * Its Single is zipped with the RAF flag, so both are asked once per observe call for a
     * customer with at least one subscription.
     */
    @Provides
    fun provideIsHomeEnabledUseCase(
        configurationRepository: ConfigurationRepository,
        universalToggle: UniversalToggle,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        buildConfigProvider: BuildConfigProvider,
    ) = IsHomeEnabledUseCase(configurationRepository, universalToggle, customerSubscriptionRepository, buildConfigProvider)

    /**
     * Its answer is passed on as withRaf to whichever items use case is chosen.
     */
    @Provides
    fun provideIsRafPageEnabledUseCase(featureFlagProvider: FeatureFlagProvider) = IsRafPageEnabledUseCase(featureFlagProvider)

    @Provides
    fun provideNavigationItemMapper(
        titleMapper: NavigationItemTitleMapper,
        navigationItemUIMapper: NavigationItemUIMapper,
    ) = NavigationItemMapper(titleMapper, navigationItemUIMapper)
}
