/*
 * Exposes a stream of greetings UI models built from five sources: the customer, the greetings
 * config, a loyalty-derived inbox flag, the inbox tab badge and the beta program state. Once every
 * source has emitted at least once, each new emission from any of them builds a
 * HomeGreetingsUiState. In that step the recipe-share feature flag is evaluated with the user's
 * beta status as an attribute, and the state is then mapped through HomeGreetingsMapper.
 */
package com.zendemex.home.greetings.ui.provider

import com.zendemex.comms.inbox.api.usecase.GetInboxTabBadgeConfigurationUseCase
import com.zendemex.core.betaprogram.api.GetBetaStateUseCase
import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.featureflagapi.FeatureFlagWithAttributesProvider
import com.zendemex.home.config.api.model.HomeGreetings
import com.zendemex.home.config.api.provider.HomeGreetingsConfigurationProvider
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.home.greetings.api.HomeGreetingsUiModelProvider
import com.zendemex.home.greetings.ui.mapper.HomeGreetingsMapper
import com.zendemex.home.greetings.ui.model.HomeGreetingsUiState
import com.zendemex.core.betaprogram.api.model.BetaProgramState
import com.zendemex.core.tabbadge.TabBadgeConfiguration

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function5

class DefaultHomeGreetingsUiModelProvider(
    private val customerRepository: CustomerRepository,
    private val configProvider: HomeGreetingsConfigurationProvider,
    private val homeGreetingsMapper: HomeGreetingsMapper,
    private val getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
    private val getInboxTabBadgeConfigurationUseCase: GetInboxTabBadgeConfigurationUseCase,
    private val featureFlagProvider: FeatureFlagWithAttributesProvider,
    private val getBetaProgramState: GetBetaStateUseCase
) : HomeGreetingsUiModelProvider {

    override fun get(): Observable<HomeGreetingsUiModel> {
        // combineLatest emits nothing until all five sources have emitted once, so a source that
        // never emits holds back the stream, and an error from any source terminates it.
        return Observable.combineLatest(
            customerRepository.getCustomer(),
            configProvider.getHomeGreetings().toObservable(),
            shouldShowInboxIcon(),
            getInboxTabBadgeConfigurationUseCase.observe(Unit),
            getBetaProgramState.observe(),
            Function5 { customer: Customer, homeGreetings: HomeGreetings, shouldShowInboxIcon: Boolean,
                        tabBadge: TabBadgeConfiguration, betaState: BetaProgramState ->
                val uiState = HomeGreetingsUiState(
                    greetingsConfig = homeGreetings,
                    userName = customer.firstName,
                    shouldShowInboxIcon = shouldShowInboxIcon,
                    shouldShowRecipeShareIcon = featureFlagProvider.isEnabled(
                        "social_recipe_bridge_enabled",
                        mapOf<String, Any>("isBetaUser" to betaState.isBetaUser())
                    ),
                    tabBadgeConfiguration = tabBadge
                )
                // Mapping and the feature flag lookup above run on every combined emission; a
                // change in the flag alone produces no new model until some source emits.
                homeGreetingsMapper.mapToUiModel(uiState)
            }
        )
    }

    /**
     * The inbox icon is shown only while the loyalty experience equals PROGRAM; any other value
     * maps to false.
     */
    private fun shouldShowInboxIcon(): Observable<Boolean> {
        return getLoyaltyExperienceUseCase.observe(Unit)
            .map { it == LoyaltyExperience.PROGRAM }
    }
}
