/*
 * Provides DeliveryListProvider app-wide. It constructs DefaultDeliveryListProvider itself,
 * creating a GetBaseDeliveryDatesListUseCase and a WeekFilterMapper on the spot instead of taking
 * them from the graph.
 */
package com.zendemex.deliveries.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.deliverystatusinfo.domain.DefaultDeliveryStatusInfoProvider
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.provider.domain.DefaultDeliveryListProvider
import com.zendemex.deliveries.provider.domain.GetBaseDeliveryDatesListUseCase
import com.zendemex.deliveries.provider.domain.WeekFilterMapper
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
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

    /**
     * Unscoped, so each injection gets a new provider with its own use case and mapper. The date
     * use case is fed the delivery-date repository and DateTimeUtils, and the status infos come
     * from DefaultDeliveryStatusInfoProvider.
     */
    @Provides
    fun provideDeliveryListProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        deliveryDateRepository: DeliveryDateRepository,
        dateTimeUtils: DateTimeUtils,
        deliveryStatusInfoProvider: DefaultDeliveryStatusInfoProvider,
    ): DeliveryListProvider = DefaultDeliveryListProvider(
        currentSubscriptionIdProvider,
        singleSubscriptionRepository,
        GetBaseDeliveryDatesListUseCase(deliveryDateRepository, dateTimeUtils),
        deliveryStatusInfoProvider,
        WeekFilterMapper(),
    )
}
