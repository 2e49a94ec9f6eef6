/*
 * Fills three dependency fields of an AdyenDropInService that already exists. injectMembers takes
 * one value from each provider, in the order feature-flag state, submit action, details action. It
 * writes each value through a static helper, and a helper can also be called alone to set a single
 * field. The helpers assign the fields directly, so those fields on AdyenDropInService must stay
 * visible to this package under these names.
 */
package com.zendemex.features.paymentmethods.adyen;

import com.zendemex.features.paymentmethods.domain.delegate.AdyenDetailsAction;
import com.zendemex.features.paymentmethods.domain.delegate.AdyenSubmitAction;
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdyenDropInService_MembersInjector implements MembersInjector<AdyenDropInService> {
  private final Provider<NativePaymentMethodScreenFeatureFlagState> nativePaymentScreenFlagProvider;

  private final Provider<AdyenSubmitAction> submitActionProvider;

  private final Provider<AdyenDetailsAction> detailsActionProvider;

  public AdyenDropInService_MembersInjector(
      Provider<NativePaymentMethodScreenFeatureFlagState> nativePaymentScreenFlagProvider,
      Provider<AdyenSubmitAction> submitActionProvider,
      Provider<AdyenDetailsAction> detailsActionProvider) {
    this.nativePaymentScreenFlagProvider = nativePaymentScreenFlagProvider;
    this.submitActionProvider = submitActionProvider;
    this.detailsActionProvider = detailsActionProvider;
  }

  @Override
  public void injectMembers(AdyenDropInService instance) {
    // Each get() runs at injection time, so a provider that fails stops the later fields from
    // being set.
    injectNativePaymentScreenFlag(instance, nativePaymentScreenFlagProvider.get());
    injectSubmitAction(instance, submitActionProvider.get());
    injectDetailsAction(instance, detailsActionProvider.get());
  }

  public static void injectNativePaymentScreenFlag(AdyenDropInService instance,
      NativePaymentMethodScreenFeatureFlagState nativePaymentScreenFlag) {
    // No null check is made here: whatever value is passed is stored as it is.
    instance.nativePaymentScreenFlag = nativePaymentScreenFlag;
  }

  public static void injectSubmitAction(AdyenDropInService instance, AdyenSubmitAction submitAction) {
    instance.submitAction = submitAction;
  }

  public static void injectDetailsAction(AdyenDropInService instance, AdyenDetailsAction detailsAction) {
    instance.detailsAction = detailsAction;
  }
}
