/*
 * Hilt module in the singleton component that binds three interfaces to their default
 * implementations. Whatever injects IsSubscriptionCancelled, VoucherRepository or WorkScheduler
 * receives DefaultIsSubscriptionCancelled, DefaultVoucherRepository or DefaultWorkScheduler.
 */
package com.zendemex.features.legacy.features.deeplink.di

import com.zendemex.domain.reactivation.DefaultIsSubscriptionCancelled
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.domain.voucher.repository.DefaultVoucherRepository
import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.system.services.WorkScheduler
import com.zendemex.system.services.implementation.DefaultWorkScheduler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds what [DeeplinksModule]'s paths and voucher processor are given: the cancellation check,
 * the link voucher store and the work scheduler.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DeeplinkDependenciesModule {

    /**
     * Binds only aliases an implementation, so Dagger must be able to build
     * DefaultIsSubscriptionCancelled itself; no scope is added here.
     */
    @Binds
    abstract fun bindIsSubscriptionCancelled(impl: DefaultIsSubscriptionCancelled): IsSubscriptionCancelled

    /**
     * Each VoucherRepository request is served by DefaultVoucherRepository.
     */
    @Binds
    abstract fun bindVoucherRepository(impl: DefaultVoucherRepository): VoucherRepository

    /**
     * Each WorkScheduler request is served by DefaultWorkScheduler.
     */
    @Binds
    abstract fun bindWorkScheduler(impl: DefaultWorkScheduler): WorkScheduler
}
