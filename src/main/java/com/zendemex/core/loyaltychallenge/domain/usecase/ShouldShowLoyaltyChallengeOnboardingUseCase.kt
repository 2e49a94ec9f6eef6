package com.zendemex.core.loyaltychallenge.domain.usecase

import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** The challenge's onboarding is offered until the customer has opened the challenge hub. */
class ShouldShowLoyaltyChallengeOnboardingUseCase @Inject constructor(
    private val onboardingCompletedFlag: LoyaltyChallengeOnboardingCompletedFlag,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> = onboardingCompletedFlag.observe().map { !it }
}
