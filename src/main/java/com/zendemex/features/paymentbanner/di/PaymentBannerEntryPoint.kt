package com.zendemex.features.paymentbanner.di

import com.zendemex.features.paymentbanner.domain.usecase.GetPaymentBannerUseCase
import com.zendemex.features.paymentbanner.ui.mapper.PaymentBannerUiModelMapper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The payment banner for code outside the Hilt graph (EntryPointAccessors.fromApplication): until the
 * delivery header collects the banner set, this is how the banner is reached.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PaymentBannerEntryPoint {
    fun paymentBannerProvider(): GetPaymentBannerUseCase
    fun paymentBannerMapper(): PaymentBannerUiModelMapper
}
