/*
 * Hilt module that tells Dagger which concrete class to inject wherever a past-deliveries domain
 * interface or tracer is requested. Each abstract @Binds method has no body. Dagger uses its
 * parameter type as the implementation and its return type as the binding key, so every
 * implementation must be constructible by Dagger itself, for example through an @Inject
 * constructor. A missing implementation or two bindings for the same return type fail at compile
 * time.
 */
package com.zendemex.features.pastdeliveries.di

import com.zendemex.features.pastdeliveries.domain.DefaultGetDeliveryDatesByRangeUseCase
import com.zendemex.features.pastdeliveries.domain.DefaultGetPastDeliveriesForCurrentActiveSubscriptionUseCase
import com.zendemex.features.pastdeliveries.domain.DefaultGetPastDeliveryFavoriteRecipesUseCase
import com.zendemex.features.pastdeliveries.domain.DefaultShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase
import com.zendemex.features.pastdeliveries.domain.GetDeliveryDatesByRangeUseCase
import com.zendemex.features.pastdeliveries.domain.GetPastDeliveriesForCurrentActiveSubscriptionUseCase
import com.zendemex.features.pastdeliveries.domain.GetPastDeliveryFavoriteRecipesUseCase
import com.zendemex.features.pastdeliveries.domain.ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase
import com.zendemex.features.pastdeliveries.domain.performance.DefaultPastDeliveriesPageLoadTracer
import com.zendemex.features.pastdeliveries.domain.performance.PastDeliveriesPageLoadTracer
import com.zendemex.features.pastdeliveries.domain.usecase.DefaultGetPastDeliveriesPageUseCase
import com.zendemex.features.pastdeliveries.domain.usecase.GetPastDeliveriesPageUseCase
import com.zendemex.features.pastdeliveries.util.DefaultPastDeliveriesDateFilter
import com.zendemex.features.pastdeliveries.util.PastDeliveriesDateFilter
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.usecase.CompletableUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DomainModule {
    @Binds
    abstract fun bindPastDeliveriesDateFilter(useCase: DefaultPastDeliveriesDateFilter): PastDeliveriesDateFilter

    @Binds
    abstract fun bindGetPastDeliveriesGraphQlUseCase(useCase: DefaultGetPastDeliveriesPageUseCase): GetPastDeliveriesPageUseCase

    /**
     * The key is the exact parameterized type CompletableUseCase<RateProductUseCase.Params>, so
     * only injection points asking for that generic type receive RateProductUseCase.
     */
    @Binds
    abstract fun bindRateRecipeUseCase(useCase: RateProductUseCase): CompletableUseCase<RateProductUseCase.Params>

    @Binds
    abstract fun bindDeliveryDatesByRangeUseCase(useCase: DefaultGetDeliveryDatesByRangeUseCase): GetDeliveryDatesByRangeUseCase

    @Binds
    abstract fun bindGetPastDeliveriesForCurrentActiveSubscriptionUseCase(
        useCase: DefaultGetPastDeliveriesForCurrentActiveSubscriptionUseCase
    ): GetPastDeliveriesForCurrentActiveSubscriptionUseCase

    @Binds
    abstract fun bindPastDeliveryFavoritesUseCase(
        useCase: DefaultGetPastDeliveryFavoriteRecipesUseCase
    ): GetPastDeliveryFavoriteRecipesUseCase

    @Binds
    abstract fun bindShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase(
        useCase: DefaultShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase
    ): ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase

    @Binds
    abstract fun bindPastDeliveriesPageLoadTracer(
        tracer: DefaultPastDeliveriesPageLoadTracer
    ): PastDeliveriesPageLoadTracer
}
