/*
 * Supplies the cold-start fresh-user HubNotificationsBuilder on demand. The constructor stores the
 * module and two Providers. Each get() resolves a LoyaltyBenefitsInfoProvider and a
 * BenefitRequestInfoMapper from those Providers and passes both to the static helper, which calls
 * the module method and null-checks the result.
 */
package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.customerwallet.api.LoyaltyBenefitsInfoProvider;
import com.zendemex.core.loyaltyprogram.domain.builder.HubNotificationsBuilder;
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoyaltyProgramDomainModule_ProvidesColdStartFreshUserNotificationBuilder$loyalty_program_factorReleaseFactory implements Factory<HubNotificationsBuilder> {
  private final LoyaltyProgramDomainModule module;

  /**
   * Resolved at each get() call, not at construction.
   */
  private final Provider<LoyaltyBenefitsInfoProvider> loyaltyBenefitsInfoProvider;

  private final Provider<BenefitRequestInfoMapper> benefitRequestInfoMapperProvider;

  public LoyaltyProgramDomainModule_ProvidesColdStartFreshUserNotificationBuilder$loyalty_program_factorReleaseFactory(
      LoyaltyProgramDomainModule module, Provider<LoyaltyBenefitsInfoProvider> loyaltyBenefitsInfoProvider,
      Provider<BenefitRequestInfoMapper> benefitRequestInfoMapperProvider) {
    this.module = module;
    this.loyaltyBenefitsInfoProvider = loyaltyBenefitsInfoProvider;
    this.benefitRequestInfoMapperProvider = benefitRequestInfoMapperProvider;
  }

  /**
   * The factory keeps no instance, so each call asks the module again.
   */
  @Override
  public HubNotificationsBuilder get() {
    return providesColdStartFreshUserNotificationBuilder$loyalty_program_factorRelease(module, loyaltyBenefitsInfoProvider.get(), benefitRequestInfoMapperProvider.get());
  }
  public static HubNotificationsBuilder providesColdStartFreshUserNotificationBuilder$loyalty_program_factorRelease(
      LoyaltyProgramDomainModule instance, LoyaltyBenefitsInfoProvider loyaltyBenefitsInfoProvider,
      BenefitRequestInfoMapper benefitRequestInfoMapper) {
    // Throws if the module method returns null, so callers never receive a null builder from here.
    return Preconditions.checkNotNullFromProvides(instance.providesColdStartFreshUserNotificationBuilder$loyalty_program_factorRelease(loyaltyBenefitsInfoProvider, benefitRequestInfoMapper));
  }
}
