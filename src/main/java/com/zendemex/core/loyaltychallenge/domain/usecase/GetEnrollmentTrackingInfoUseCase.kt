/*
 * Reads the customer's challenge enrollment once, for tracking. It takes the first availability
 * that the enrollments stream emits without asking for a forced fetch, and turns any unavailable
 * result into a NoEnrollmentAvailableException.
 */
package com.zendemex.core.loyaltychallenge.domain.usecase

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.NoEnrollmentAvailableException
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The customer's current loyalty challenge enrollment, which the challenge's events report; fails
 * with [NoEnrollmentAvailableException] when there is none.
 */
class GetEnrollmentTrackingInfoUseCase @Inject constructor(
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
) : UseCase<Unit, Enrollment> {

    /**
     * firstOrError ends the subscription after one value, so later changes never reach the caller,
     * and a stream that completes empty fails the Single. Every Unavailable reason leads to the
     * same exception, which is thrown inside map and comes out as the Single's error.
     */
    override fun get(params: Unit): Single<Enrollment> =
        getEnrollmentsUseCase.observe(forceFetched = false).firstOrError().map { availability ->
            when (availability) {
                is EnrollmentAvailability.Available -> availability.enrollment
                is EnrollmentAvailability.Unavailable -> throw NoEnrollmentAvailableException("No enrollment to track")
            }
        }
}
