/*
 * Fills two injectable fields of a ZendeMexApplication, a worker factory and a crash logger, from
 * providers held since construction. injectMembers pulls one value from each provider and hands it
 * to the matching static setter, worker factory first. Callers can also use the static setters
 * directly with ready values.
 */
package com.zendemex.androidapp;

import androidx.hilt.work.HiltWorkerFactory;

import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZendeMexApplication_MembersInjector implements MembersInjector<ZendeMexApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<FirebaseCrashlyticsLogger> firebaseCrashlyticsLoggerProvider;

  public ZendeMexApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<FirebaseCrashlyticsLogger> firebaseCrashlyticsLoggerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.firebaseCrashlyticsLoggerProvider = firebaseCrashlyticsLoggerProvider;
  }

  @Override
  public void injectMembers(ZendeMexApplication instance) {
    // Each call asks the provider again, so a second injectMembers assigns whatever the provider
    // returns at that moment, which may be a different object.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectFirebaseCrashlyticsLogger(instance, firebaseCrashlyticsLoggerProvider.get());
  }

  public static void injectWorkerFactory(ZendeMexApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectFirebaseCrashlyticsLogger(ZendeMexApplication instance,
      FirebaseCrashlyticsLogger firebaseCrashlyticsLogger) {
    instance.firebaseCrashlyticsLogger = firebaseCrashlyticsLogger;
  }
}
