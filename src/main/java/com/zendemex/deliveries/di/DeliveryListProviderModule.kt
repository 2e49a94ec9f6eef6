package com.zendemex.deliveries.di

import com.zendemex.core.deliverystatusinfo.domain.DefaultDeliveryStatusInfoProvider
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.provider.domain.DefaultDeliveryListProvider
import com.zendemex.deliveries.provider.domain.WeekFilterMapper
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The current subscription's weeks as status infos (over the weeks' status infos as the app computes them).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object DeliveryListProviderModule {

    @Provides
    fun provideDeliveryListProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
        deliveryStatusInfoProvider: DefaultDeliveryStatusInfoProvider,
    ): DeliveryListProvider = DefaultDeliveryListProvider(
        currentSubscriptionIdProvider,
        getDeliveryDatesUseCase,
        deliveryStatusInfoProvider,
        WeekFilterMapper(),
    )
}
