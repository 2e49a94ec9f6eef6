package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.customerwallet.api.LoyaltyBenefitsInfoProvider;
import com.zendemex.core.loyaltyprogram.domain.builder.HubNotificationsBuilder;
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This and the regular-user builder share the type HubNotificationsBuilder, so only the called
 * module method tells them apart.
 */
public final class LoyaltyProgramDomainModule_ProvidesColdStartFreshUserNotificationBuilder$loyalty_program_factorReleaseFactory implements Factory<HubNotificationsBuilder> {
  public static HubNotificationsBuilder providesColdStartFreshUserNotificationBuilder$loyalty_program_factorRelease(
      LoyaltyProgramDomainModule instance, LoyaltyBenefitsInfoProvider loyaltyBenefitsInfoProvider,
      BenefitRequestInfoMapper benefitRequestInfoMapper) {
    // A null builder from the module throws here instead of reaching the notification provider.
    return Preconditions.checkNotNullFromProvides(instance.providesColdStartFreshUserNotificationBuilder$loyalty_program_factorRelease(loyaltyBenefitsInfoProvider, benefitRequestInfoMapper));
  }
}
