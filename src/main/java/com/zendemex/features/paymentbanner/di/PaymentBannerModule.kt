package com.zendemex.features.paymentbanner.di

import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.features.paymentbanner.domain.usecase.GetPaymentBannerUseCase
import com.zendemex.features.paymentbanner.domain.usecase.paynow.GetPayNowBannerUseCase
import com.zendemex.features.paymentbanner.ui.mapper.PaymentBannerUiModelMapper
import com.zendemex.features.paymentbanner.ui.view.PaymentBannerComposableProvider
import com.zendemex.usecase.ObservableUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class PaymentBannerModule {
    /**
     * Exposes the payment banner to the delivery header under the shared banner types.
     */
    @Binds
    abstract fun providesPaymentBannerUseCase(
        getPaymentBannerUseCase: GetPaymentBannerUseCase,
    ): BannerProvider<out BannerModel>

    @Binds
    abstract fun providePaymentBannerMapper(
        paymentBannerUiModelMapper: PaymentBannerUiModelMapper,
    ): BannerMapper<out BannerModel, out BannerUiModel>

    @Binds
    abstract fun providePaymentComposable(
        paymentBannerComposableProvider: PaymentBannerComposableProvider,
    ): BannerComposableProvider<out BannerUiModel>

    @Module
    companion object {
        @Provides
        fun providePaymentBannerUseCases(
            getPayNowBannerUseCase: GetPayNowBannerUseCase,
        ): List<@JvmSuppressWildcards ObservableUseCase<BannerProvider.Params, PaymentBanner>> {
            // Order here does not matter, since GetPaymentBannerUseCase sorts these by its own
            // priority.
            return listOf(getPayNowBannerUseCase)
        }
    }
}
