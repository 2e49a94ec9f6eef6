/*
 * Supplies the info rules for the onboarding info section and the engine that holds them. Every
 * rule gets the same string provider, and the engine receives the list exactly as built here, so
 * the list order below is the order in which the engine receives its rules.
 */
package com.zendemex.core.guidedhomeonboarding.di

import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRuleEngine
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules.DeliveredRule
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules.OnTheWayRule
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules.ShippingSoonRule
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules.UpcomingAfterMealSelectionRule
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules.UpcomingBeforeMealSelectionRule
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dependency injection module for onboarding info rules and engine.
 */
@Module
@InstallIn(SingletonComponent::class)
object OnboardingInfoRuleModule {

    @Provides
    fun provideOnboardingInfoRules(stringProvider: SimpleStringProvider): List<OnboardingInfoRule> {
        return listOf(
            UpcomingBeforeMealSelectionRule(stringProvider),
            UpcomingAfterMealSelectionRule(stringProvider),
            ShippingSoonRule(stringProvider),
            OnTheWayRule(stringProvider),
            DeliveredRule(stringProvider),
        )
    }

    @Provides
    fun provideOnboardingInfoRuleEngine(
        rules: @JvmSuppressWildcards List<OnboardingInfoRule>,
    ): OnboardingInfoRuleEngine = OnboardingInfoRuleEngine(rules)
}
