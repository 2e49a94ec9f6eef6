/*
 * Produces the list of OnboardingInfoRule objects that
 * OnboardingInfoRuleModule.INSTANCE.provideOnboardingInfoRules builds from a SimpleStringProvider.
 * Its declared type is the list type the rule engine factory takes as input.
 */
package com.zendemex.core.guidedhomeonboarding.di;

import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule;
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class OnboardingInfoRuleModule_ProvideOnboardingInfoRulesFactory implements Factory<List<? extends OnboardingInfoRule>> {
  /**
   * The string provider is resolved on each get call, not at construction.
   */
  private final Provider<SimpleStringProvider> simpleStringProvider;

  public OnboardingInfoRuleModule_ProvideOnboardingInfoRulesFactory(
      Provider<SimpleStringProvider> simpleStringProvider) {
    this.simpleStringProvider = simpleStringProvider;
  }

  @Override
  public List<? extends OnboardingInfoRule> get() {
    return provideOnboardingInfoRules(simpleStringProvider.get());
  }

  public static List<? extends OnboardingInfoRule> provideOnboardingInfoRules(
      SimpleStringProvider simpleStringProvider) {
    // A null list from the module throws here. An empty list passes through unchanged.
    return Preconditions.checkNotNullFromProvides(OnboardingInfoRuleModule.INSTANCE.provideOnboardingInfoRules(simpleStringProvider));
  }
}
