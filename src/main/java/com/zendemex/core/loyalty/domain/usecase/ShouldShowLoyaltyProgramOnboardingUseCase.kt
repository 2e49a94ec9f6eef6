package com.zendemex.core.loyalty.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Whether opening the loyalty tab shows the program's onboarding first: the customer's country has
 * a program and the customer is not enrolled in it yet. Errors answer false.
 */
class ShouldShowLoyaltyProgramOnboardingUseCase internal constructor(
    private val getProgramUseCase: GetProgramUseCase,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
) {
    operator fun invoke(): Single<Boolean> =
        Observable.combineLatest(getProgramUseCase(), getEnrollmentUseCase()) { program, enrollment ->
            program is ProgramAvailability.Available && enrollment !is EnrollmentAvailability.Available
        }
            .firstOrError()
            .onErrorReturnItem(false)
}
