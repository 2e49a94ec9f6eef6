/*
 * Binds the banner provider interface to its default Compose implementation, so screens inject the
 * interface; the module holds no state.
 */
package com.zendemex.features.payment.methods.banner.di

import com.zendemex.features.payment.methods.banner.api.ui.BannerComposableProvider
import com.zendemex.features.payment.methods.banner.ui.view.DefaultBannerComposableProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The top banner of the payment methods screen. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentMethodsBannerModule {

    /**
     * No scope annotation, so each injection gets a new DefaultBannerComposableProvider.
     */
    @Provides
    fun provideBannerComposableProvider(): BannerComposableProvider = DefaultBannerComposableProvider()
}
