/*
 * Exposes BoxSpecsProvider as DefaultBoxSpecsProvider, which reads the week's delivery date
 * through GetDeliveryDateForCurrentSubscriptionUseCase and converts it with BoxSpecsMapper.
 */
package com.zendemex.core.deliverystatusinfo.di

import com.zendemex.core.deliverystatusinfo.domain.DefaultBoxSpecsProvider
import com.zendemex.core.deliverystatusinfo.domain.GetDeliveryDateForCurrentSubscriptionUseCase
import com.zendemex.core.deliverystatusinfo.domain.mapper.BoxSpecsMapper
import com.zendemex.deliverystatusinfo.BoxSpecsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The box of a week of the current subscription, read from its delivery date.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object BoxSpecsModule {

    /**
     * Unscoped: each injection gets a new DefaultBoxSpecsProvider with its own BoxSpecsMapper,
     * which is created here rather than taken from the graph.
     */
    @Provides
    fun provideBoxSpecsProvider(
        getDeliveryDateForCurrentSubscriptionUseCase: GetDeliveryDateForCurrentSubscriptionUseCase
    ): BoxSpecsProvider = DefaultBoxSpecsProvider(getDeliveryDateForCurrentSubscriptionUseCase, BoxSpecsMapper())
}
