/*
 * Obtains the regular-user HubNotificationsBuilder from the module, given a
 * LoyaltyBenefitsInfoProvider and a BenefitRequestInfoMapper, and fails on a null result.
 */
package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.customerwallet.api.LoyaltyBenefitsInfoProvider;
import com.zendemex.core.loyaltyprogram.domain.builder.HubNotificationsBuilder;
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoyaltyProgramDomainModule_ProvidesRegularUserNotificationBuilder$loyalty_program_factorReleaseFactory {
  /**
   * Same inputs and return type as the cold-start builder factory; only the module method called
   * differs.
   */
  public static HubNotificationsBuilder providesRegularUserNotificationBuilder$loyalty_program_factorRelease(
      LoyaltyProgramDomainModule instance, LoyaltyBenefitsInfoProvider loyaltyBenefitsInfoProvider,
      BenefitRequestInfoMapper benefitRequestInfoMapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesRegularUserNotificationBuilder$loyalty_program_factorRelease(loyaltyBenefitsInfoProvider, benefitRequestInfoMapper));
  }
}
