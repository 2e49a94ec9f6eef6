package com.zendemex.price.monitoring.di

import com.zendemex.price.monitoring.domain.DefaultGetPriceMonitoringTrackingInfo
import com.zendemex.price.monitoring.domain.GetPriceMonitoringTrackingInfo
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the price snapshot that the menu and price summary send with their tracking events.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PriceMonitoringModule {

    @Binds
    abstract fun bindGetPriceMonitoringTrackingInfo(
        useCase: DefaultGetPriceMonitoringTrackingInfo
    ): GetPriceMonitoringTrackingInfo
}
