/*
 * Supplies a Kotlin Function0<Locale> (a no-argument function returning a Locale) for Dagger. It
 * builds the function through WeeklyNavigationModule.Companion.provideLocale from a
 * CountryProvider resolved on each get().
 */
package com.zendemex.weekly.nav.di;

import com.zendemex.country.api.CountryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class WeeklyNavigationModule_Companion_ProvideLocaleFactory implements Factory<Function0<Locale>> {
  private final Provider<CountryProvider> countryProvider;

  public WeeklyNavigationModule_Companion_ProvideLocaleFactory(
      Provider<CountryProvider> countryProvider) {
    this.countryProvider = countryProvider;
  }

  @Override
  public Function0<Locale> get() {
    // Returns the function itself, not a Locale; a caller gets a Locale only by invoking it.
    return provideLocale(countryProvider.get());
  }

  public static WeeklyNavigationModule_Companion_ProvideLocaleFactory create(
      Provider<CountryProvider> countryProvider) {
    return new WeeklyNavigationModule_Companion_ProvideLocaleFactory(countryProvider);
  }

  public static Function0<Locale> provideLocale(CountryProvider countryProvider) {
    // Goes through the module's companion object, so no module instance is needed; a null function
    // makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(WeeklyNavigationModule.Companion.provideLocale(countryProvider));
  }
}
