package com.zendemex.core.loyaltyprogram.domain

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The loyalty program of the customer's country and the customer's enrollment in it; [forceFetch]
 * skips the cached values.
 */
internal interface LoyaltyProgramRepository {

    fun getProgramAvailability(forceFetch: Boolean = false): Observable<ProgramAvailability>

    fun getEnrollmentAvailability(forceFetch: Boolean = false): Observable<EnrollmentAvailability>

    /** Opts the customer in to the program [programId]; both values are read again afterwards. */
    fun enroll(programId: Int): Completable
}
