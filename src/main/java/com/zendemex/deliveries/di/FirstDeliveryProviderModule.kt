package com.zendemex.deliveries.di

import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.deliveries.provider.DefaultFirstDeliveryProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The current subscription's first editable delivery.
 */
@Module
@InstallIn(SingletonComponent::class)
object FirstDeliveryProviderModule {

    @Provides
    fun provideFirstDeliveryProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    ): FirstDeliveryProvider = DefaultFirstDeliveryProvider(
        currentSubscriptionIdProvider,
        getDeliveryDatesUseCase,
        deliveryStatusInfoProvider,
    )
}
