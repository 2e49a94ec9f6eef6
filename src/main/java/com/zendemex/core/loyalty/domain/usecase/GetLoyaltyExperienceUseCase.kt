/*
 * Decides which loyalty experience to show by combining three streams: challenge enrollment
 * availability, program availability and program enrollment availability. The two program streams
 * are first reduced to a private ProgramResult or a Boolean, and their errors are replaced by the
 * negative value, so only the challenge stream can still fail the combined result. combineLatest
 * waits until all three sources have emitted once, then re-evaluates a fixed priority order on
 * every new emission from any of them. Repeated equal results are dropped, and an empty or failing
 * stream yields NONE.
 */
package com.zendemex.core.loyalty.domain.usecase

import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability as ProgramEnrollmentAvailability

class GetLoyaltyExperienceUseCase internal constructor(
    private val getChallengeEnrollmentUseCase: GetEnrollmentsUseCase,
    private val getProgramUseCase: GetProgramUseCase,
    private val getProgramEnrollmentUseCase: GetEnrollmentUseCase,
) : ObservableUseCase<Unit, LoyaltyExperience> {

    override fun observe(params: Unit): Observable<LoyaltyExperience> = Observable.combineLatest(
        getChallengeEnrollmentUseCase.observe(false),
        isProgramAvailable(),
        isProgramEnrollmentAvailable(),
    ) { challengeEnrollment, programResult, isProgramEnrollmentAvailable ->
        val isProgramAvailableResult = programResult == ProgramResult.AVAILABLE
        val isEnrollmentsClosed = programResult == ProgramResult.ENROLLMENTS_CLOSED
        // An available challenge wins over the program; an enabled challenge is the last resort
        return@combineLatest when {
            challengeEnrollment.isAvailable -> LoyaltyExperience.CHALLENGE
            isProgramAvailableResult -> LoyaltyExperience.PROGRAM
            // Checked before program enrollment, so a closed program gives PROGRAM_CLOSED even
            // when program enrollment reports Available.
            isEnrollmentsClosed -> LoyaltyExperience.PROGRAM_CLOSED
            isProgramEnrollmentAvailable -> LoyaltyExperience.PROGRAM
            // Example: a challenge that is Unavailable for a reason other than
            // NOT_ENABLED_IN_COUNTRY, with program NO_PROGRAM_FOUND and program enrollment
            // unavailable, falls through the first four branches and gives CHALLENGE.
            challengeEnrollment.isEnabledInCountry -> LoyaltyExperience.CHALLENGE
            else -> LoyaltyExperience.NONE
        }
    }
        .distinctUntilChanged()
        // The challenge source ends without a value on its errors (no non-cancelled subscription): NONE then too
        .defaultIfEmpty(LoyaltyExperience.NONE)
        .onErrorResumeNext { Observable.just(LoyaltyExperience.NONE) }

    /**
     * Maps program availability to three outcomes, and a failure becomes UNAVAILABLE so it never
     * ends the combined stream.
     */
    private fun isProgramAvailable(): Observable<ProgramResult> = getProgramUseCase()
        .map { availability ->
            return@map when (availability) {
                is ProgramAvailability.Available -> ProgramResult.AVAILABLE
                is ProgramAvailability.Unavailable -> {
                    // Used as an expression with no else branch, so this when must cover every
                    // reason and a new reason needs its own branch here.
                    when (availability.reason) {
                        ProgramAvailability.Unavailable.Reason.NO_PROGRAM_FOUND -> ProgramResult.UNAVAILABLE
                        ProgramAvailability.Unavailable.Reason.ENROLLMENTS_CLOSED -> ProgramResult.ENROLLMENTS_CLOSED
                    }
                }
            }
        }
        .onErrorResumeNext { Observable.just(ProgramResult.UNAVAILABLE) }

    /**
     * Only Available counts as true, and any other availability or an error gives false.
     */
    private fun isProgramEnrollmentAvailable(): Observable<Boolean> = getProgramEnrollmentUseCase()
        .map { availability -> availability is ProgramEnrollmentAvailability.Available }
        .onErrorResumeNext { Observable.just(false) }

    private val EnrollmentAvailability.isAvailable
        get() = this is EnrollmentAvailability.Available

    /**
     * True for an Unavailable challenge blocked by any reason except NOT_ENABLED_IN_COUNTRY;
     * Available gives false here, but that case is already taken by the first branch.
     */
    private val EnrollmentAvailability.isEnabledInCountry
        get() = this is EnrollmentAvailability.Unavailable && reason != EnrollmentAvailability.Reason.NOT_ENABLED_IN_COUNTRY

    /**
     * Lets the combiner tell a program that is closed to enrollment apart from one that is missing
     * or failed.
     */
    private enum class ProgramResult {
        AVAILABLE,
        UNAVAILABLE,
        ENROLLMENTS_CLOSED
    }
}
