/*
 * Builds the OnboardingInfoRuleEngine from a list of OnboardingInfoRule objects. The list is
 * handed to provideOnboardingInfoRuleEngine on the OnboardingInfoRuleModule singleton, reached
 * through INSTANCE.
 */
package com.zendemex.core.guidedhomeonboarding.di;

import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule;
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRuleEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class OnboardingInfoRuleModule_ProvideOnboardingInfoRuleEngineFactory implements Factory<OnboardingInfoRuleEngine> {
  /**
   * The wildcard list type matches the element type that the rules factory in this package
   * declares it produces.
   */
  private final Provider<List<? extends OnboardingInfoRule>> rulesProvider;

  public OnboardingInfoRuleModule_ProvideOnboardingInfoRuleEngineFactory(
      Provider<List<? extends OnboardingInfoRule>> rulesProvider) {
    this.rulesProvider = rulesProvider;
  }

  @Override
  public OnboardingInfoRuleEngine get() {
    return provideOnboardingInfoRuleEngine(rulesProvider.get());
  }

  public static OnboardingInfoRuleEngine provideOnboardingInfoRuleEngine(
      List<? extends OnboardingInfoRule> rules) {
    // The cast from the wildcard list to List<OnboardingInfoRule> is unchecked. It only changes
    // the static type: the same list object is passed on, not a copy.
    return Preconditions.checkNotNullFromProvides(OnboardingInfoRuleModule.INSTANCE.provideOnboardingInfoRuleEngine((List<OnboardingInfoRule>) rules));
  }
}
