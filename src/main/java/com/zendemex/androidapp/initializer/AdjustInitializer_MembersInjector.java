/*
 * Sets four fields of an AdjustInitializer from providers captured at construction: the
 * application token, the analytics helper, the wrapper and the debug flag. injectMembers resolves
 * each provider in turn and passes the value to its static setter. The setters are public, so
 * callers can inject values directly.
 */
package com.zendemex.androidapp.initializer;

import com.zendemex.tracking.adjust.AdjustWrapper;
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdjustInitializer_MembersInjector implements MembersInjector<AdjustInitializer> {
  // Supplies the token as a plain String that is stored as given, with no check for null or empty.
  private final Provider<String> applicationTokenProvider;

  private final Provider<FirebaseAnalyticsHelper> firebaseAnalyticsHelperProvider;

  private final Provider<AdjustWrapper> adjustWrapperProvider;

  // This provider yields a boxed Boolean, while the target field and its setter take a primitive
  // boolean.
  private final Provider<Boolean> isDebugProvider;

  public AdjustInitializer_MembersInjector(Provider<String> applicationTokenProvider,
      Provider<FirebaseAnalyticsHelper> firebaseAnalyticsHelperProvider,
      Provider<AdjustWrapper> adjustWrapperProvider, Provider<Boolean> isDebugProvider) {
    this.applicationTokenProvider = applicationTokenProvider;
    this.firebaseAnalyticsHelperProvider = firebaseAnalyticsHelperProvider;
    this.adjustWrapperProvider = adjustWrapperProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public void injectMembers(AdjustInitializer instance) {
    injectApplicationToken(instance, applicationTokenProvider.get());
    injectFirebaseAnalyticsHelper(instance, firebaseAnalyticsHelperProvider.get());
    injectAdjustWrapper(instance, adjustWrapperProvider.get());
    // The Boolean from the provider is auto-unboxed for injectIsDebug, so a null from the provider
    // throws NullPointerException here, after the first three fields are already set.
    injectIsDebug(instance, isDebugProvider.get());
  }

  public static void injectApplicationToken(AdjustInitializer instance,
      String applicationToken) {
    instance.applicationToken = applicationToken;
  }

  public static void injectFirebaseAnalyticsHelper(AdjustInitializer instance,
      FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
    instance.firebaseAnalyticsHelper = firebaseAnalyticsHelper;
  }

  public static void injectAdjustWrapper(AdjustInitializer instance, AdjustWrapper adjustWrapper) {
    instance.adjustWrapper = adjustWrapper;
  }

  public static void injectIsDebug(AdjustInitializer instance, boolean isDebug) {
    instance.isDebug = isDebug;
  }
}
