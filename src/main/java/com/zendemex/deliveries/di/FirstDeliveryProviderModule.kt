/*
 * Provides FirstDeliveryProvider app-wide. It constructs DefaultFirstDeliveryProvider from the
 * current subscription id, the delivery-dates use case and DefaultDeliveryStatusInfoProvider.
 */
package com.zendemex.deliveries.di

import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.deliveries.provider.DefaultFirstDeliveryProvider
import com.zendemex.core.deliverystatusinfo.domain.DefaultDeliveryStatusInfoProvider
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The current subscription's first editable delivery (over the weeks' status infos as the app computes them).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object FirstDeliveryProviderModule {

    /**
     * The filter argument is left out, so the provider keeps its default FirstEditableFilter. The
     * binding is unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideFirstDeliveryProvider(
        currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
        deliveryStatusInfoProvider: DefaultDeliveryStatusInfoProvider,
    ): FirstDeliveryProvider = DefaultFirstDeliveryProvider(
        currentSubscriptionIdProvider,
        getDeliveryDatesUseCase,
        deliveryStatusInfoProvider,
    )
}
