/*
 * Obtains the LoyaltyProgramStateProvider by handing the enrollment and program use cases to the
 * module's provider method and rejecting a null return.
 */
package com.zendemex.core.loyaltyprogram.di;

import com.zendemex.core.loyaltyprogram.domain.provider.LoyaltyProgramStateProvider;
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase;
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoyaltyProgramDomainModule_ProvidesLoyaltyProgramStateProvider$loyalty_program_factorReleaseFactory {
  public static LoyaltyProgramStateProvider providesLoyaltyProgramStateProvider$loyalty_program_factorRelease(
      LoyaltyProgramDomainModule instance, GetEnrollmentUseCase getEnrollmentUseCase,
      GetProgramUseCase getProgramUseCase) {
    // The enrollment use case goes first and the program use case second, matching the module
    // method's order.
    return Preconditions.checkNotNullFromProvides(instance.providesLoyaltyProgramStateProvider$loyalty_program_factorRelease(getEnrollmentUseCase, getProgramUseCase));
  }
}
