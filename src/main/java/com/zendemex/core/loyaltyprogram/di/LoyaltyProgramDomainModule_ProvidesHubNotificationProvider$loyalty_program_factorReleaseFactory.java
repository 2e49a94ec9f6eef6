/*
 * Builds the HubNotificationProvider from the module's provider method. It passes the enrollment
 * use case, the last-hub-visit progress use case, the milestone filter and two
 * HubNotificationsBuilder instances, then null-checks the result.
 */
package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.loyaltyprogram.domain.builder.HubNotificationsBuilder;
import com.zendemex.core.loyaltyprogram.domain.filter.MilestoneFilter;
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase;
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgressOnLastHubVisitUseCase;
import com.zendemex.core.loyaltyprogram.domain.usecase.HubNotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoyaltyProgramDomainModule_ProvidesHubNotificationProvider$loyalty_program_factorReleaseFactory {
  /**
   * Both builders have the same type, so only parameter order tells them apart: the cold-start
   * fresh-user builder comes before the regular-user one, and swapped arguments would still
   * compile.
   */
  public static HubNotificationProvider providesHubNotificationProvider$loyalty_program_factorRelease(
      LoyaltyProgramDomainModule instance, GetEnrollmentUseCase getEnrollmentUseCase,
      GetProgressOnLastHubVisitUseCase getProgressOnLastHubVisitUseCase,
      MilestoneFilter milestoneFilter,
      HubNotificationsBuilder coldStartFreshUserNotificationBuilder,
      HubNotificationsBuilder regularUserNotificationBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.providesHubNotificationProvider$loyalty_program_factorRelease(getEnrollmentUseCase, getProgressOnLastHubVisitUseCase, milestoneFilter, coldStartFreshUserNotificationBuilder, regularUserNotificationBuilder));
  }
}
