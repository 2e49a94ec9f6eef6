/*
 * Hilt module wiring the current subscription and plan id lookups.
 * DefaultGetCurrentSubscriptionUseCase backs both CurrentSubscriptionIdProvider and
 * CurrentPlanIdProvider, while GetCurrentSubscriptionUseCase is not bound directly but built by
 * wrapping that same class in RNGetCurrentSubscriptionDecorator.
 */
package com.zendemex.subscription.di

import com.zendemex.subscription.api.provider.CurrentPlanIdProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.provider.PlanIdProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.subscription.providers.DefaultPlanIdProvider
import com.zendemex.subscription.usecase.DefaultGetCurrentSubscriptionUseCase
import com.zendemex.subscription.usecase.RNGetCurrentSubscriptionDecorator
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ProviderModule {

    @Binds
    fun bindsPlanIdProvider(provider: DefaultPlanIdProvider): PlanIdProvider

    @Binds
    fun bindsCurrentSubscriptionIdProvider(useCase: DefaultGetCurrentSubscriptionUseCase): CurrentSubscriptionIdProvider

    @Binds
    fun bindsCurrentPlanIdProvider(useCase: DefaultGetCurrentSubscriptionUseCase): CurrentPlanIdProvider

    companion object {

        @Provides
        fun bindsGetCurrentSubscriptionUseCase(
            useCase: DefaultGetCurrentSubscriptionUseCase,
            rnDecorator: RNGetCurrentSubscriptionDecorator
        ): GetCurrentSubscriptionUseCase {
            // Callers of GetCurrentSubscriptionUseCase get the decorated wrapper, while the two id
            // providers above get the undecorated use case.
            return rnDecorator.decorate(useCase)
        }
    }
}
