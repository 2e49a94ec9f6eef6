package com.zendemex.core.food.store.di

import com.zendemex.core.food.store.api.domain.StorefrontV2Experiment
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.food.store.domain.DefaultStorefrontV2Experiment
import com.zendemex.core.food.store.domain.performance.DefaultStoreLoadTracer
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.performance.Tracer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The store's load tracing and its storefront V2 experiment.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object StoreDomainModule {

    @Provides
    fun provideStoreLoadTracer(tracer: Tracer): StoreLoadTracer = DefaultStoreLoadTracer(tracer)

    @Provides
    fun provideStorefrontV2Experiment(
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider
    ): StorefrontV2Experiment = DefaultStorefrontV2Experiment(experimentationProvider, userProvider)
}
