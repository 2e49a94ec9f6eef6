/*
 * Supplies Dagger with the list of payment-banner use cases. get() pulls a GetPayNowBannerUseCase
 * from its provider and hands it to PaymentBannerModule.Companion.providePaymentBannerUseCases,
 * and the result is then checked for null. The static create and providePaymentBannerUseCases
 * methods let callers build the factory, or run the provision, without an instance.
 */
package com.zendemex.features.paymentbanner.di;

import com.zendemex.deliveryheader.banner.api.BannerProvider;
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner;
import com.zendemex.features.paymentbanner.domain.usecase.paynow.GetPayNowBannerUseCase;
import com.zendemex.usecase.ObservableUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class PaymentBannerModule_Companion_ProvidePaymentBannerUseCasesFactory implements Factory<List<ObservableUseCase<BannerProvider.Params, PaymentBanner>>> {
  private final Provider<GetPayNowBannerUseCase> getPayNowBannerUseCaseProvider;

  public PaymentBannerModule_Companion_ProvidePaymentBannerUseCasesFactory(
      Provider<GetPayNowBannerUseCase> getPayNowBannerUseCaseProvider) {
    this.getPayNowBannerUseCaseProvider = getPayNowBannerUseCaseProvider;
  }

  @Override
  public List<ObservableUseCase<BannerProvider.Params, PaymentBanner>> get() {
    // The provider is asked again on each call, so whether instances are shared depends on how the
    // provider's binding is scoped.
    return providePaymentBannerUseCases(getPayNowBannerUseCaseProvider.get());
  }

  public static PaymentBannerModule_Companion_ProvidePaymentBannerUseCasesFactory create(
      Provider<GetPayNowBannerUseCase> getPayNowBannerUseCaseProvider) {
    return new PaymentBannerModule_Companion_ProvidePaymentBannerUseCasesFactory(getPayNowBannerUseCaseProvider);
  }

  public static List<ObservableUseCase<BannerProvider.Params, PaymentBanner>> providePaymentBannerUseCases(
      GetPayNowBannerUseCase getPayNowBannerUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null list.
    return Preconditions.checkNotNullFromProvides(PaymentBannerModule.Companion.providePaymentBannerUseCases(getPayNowBannerUseCase));
  }
}
