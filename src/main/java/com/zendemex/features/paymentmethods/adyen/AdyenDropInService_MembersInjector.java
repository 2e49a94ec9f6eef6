package com.zendemex.features.paymentmethods.adyen;

import com.zendemex.features.paymentmethods.domain.delegate.AdyenDetailsAction;
import com.zendemex.features.paymentmethods.domain.delegate.AdyenSubmitAction;
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState;

import dagger.MembersInjector;

/**
 * Assigns fields directly, so nativePaymentScreenFlag, submitAction and detailsAction must stay
 * non-private and keep these names on AdyenDropInService.
 */
public final class AdyenDropInService_MembersInjector implements MembersInjector<AdyenDropInService> {
  public static void injectNativePaymentScreenFlag(AdyenDropInService instance,
      NativePaymentMethodScreenFeatureFlagState nativePaymentScreenFlag) {
    instance.nativePaymentScreenFlag = nativePaymentScreenFlag;
  }

  public static void injectSubmitAction(AdyenDropInService instance, AdyenSubmitAction submitAction) {
    instance.submitAction = submitAction;
  }

  public static void injectDetailsAction(AdyenDropInService instance, AdyenDetailsAction detailsAction) {
    instance.detailsAction = detailsAction;
  }
}
