/*
 * Wires the chain used for paused weeks. DeliveryStatusPausedStrategy depends on
 * GetUltimateUnpauseUseCase, which depends on GetUltimateUnpauseOptionsUseCase, each built by a
 * provider here. All three take DateTimeUtils from the graph. None is scoped, so each injection of
 * the strategy builds a new chain.
 */
package com.zendemex.core.deliverystatusinfo.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.deliverystatusinfo.domain.status.DeliveryStatusPausedStrategy
import com.zendemex.core.deliverystatusinfo.domain.usecase.GetUltimateUnpauseOptionsUseCase
import com.zendemex.core.deliverystatusinfo.domain.usecase.GetUltimateUnpauseUseCase
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.status.UltimateUnpauseOptionsValidator
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * How a paused week's status is worked out: blocked, paused before its cut-off, or after it with the
 * "ultimate unpause" options still open (unless the `disableUltimateUnpause` kill switch is on).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object DeliveryStatusStrategyModule {

    /**
     * Dagger resolves GetUltimateUnpauseUseCase from the provider below; the order of providers in
     * the file does not matter.
     */
    @Provides
    fun provideDeliveryStatusPausedStrategy(
        dateTimeUtils: DateTimeUtils,
        getUltimateUnpauseUseCase: GetUltimateUnpauseUseCase,
    ): DeliveryStatusPausedStrategy = DeliveryStatusPausedStrategy(dateTimeUtils, getUltimateUnpauseUseCase)

    /**
     * Within this module, FeatureFlagProvider is given only to this use case.
     */
    @Provides
    fun provideGetUltimateUnpauseUseCase(
        dateTimeUtils: DateTimeUtils,
        featureFlagProvider: FeatureFlagProvider,
        getUltimateUnpauseOptionsUseCase: GetUltimateUnpauseOptionsUseCase,
    ): GetUltimateUnpauseUseCase = GetUltimateUnpauseUseCase(dateTimeUtils, featureFlagProvider, getUltimateUnpauseOptionsUseCase)

    /**
     * UltimateUnpauseOptionsValidator is created here with the same DateTimeUtils and is not a
     * binding, so it cannot be swapped through the graph.
     */
    @Provides
    fun provideGetUltimateUnpauseOptionsUseCase(
        dateTimeUtils: DateTimeUtils,
        getDeliveryOptionsForRescheduleUseCase: GetDeliveryOptionsForRescheduleUseCase,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    ): GetUltimateUnpauseOptionsUseCase = GetUltimateUnpauseOptionsUseCase(
        dateTimeUtils,
        getDeliveryOptionsForRescheduleUseCase,
        getCurrentSubscriptionUseCase,
        UltimateUnpauseOptionsValidator(dateTimeUtils),
    )
}
