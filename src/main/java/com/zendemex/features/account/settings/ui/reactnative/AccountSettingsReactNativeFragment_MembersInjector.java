/*
 * Fills the screenComposable field of an AccountSettingsReactNativeFragment with the object from
 * AccountSettingsReactNativeComposableProvider_Factory.newInstance(); this injector holds no
 * providers, and the static injectScreenComposable lets callers set that field directly.
 */
package com.zendemex.features.account.settings.ui.reactnative;

import dagger.MembersInjector;

public final class AccountSettingsReactNativeFragment_MembersInjector implements MembersInjector<AccountSettingsReactNativeFragment> {
  @Override
  public void injectMembers(AccountSettingsReactNativeFragment instance) {
    injectScreenComposable(instance, AccountSettingsReactNativeComposableProvider_Factory.newInstance());
  }

  public static void injectScreenComposable(AccountSettingsReactNativeFragment instance,
      AccountSettingsReactNativeComposableProvider screenComposable) {
    instance.screenComposable = screenComposable;
  }
}
