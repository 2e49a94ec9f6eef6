/*
 * Turns backend responses into the raw cache types. The program response's status picks either an
 * available program or an unavailable reason. The enrollment call maps a 404 to Unavailable and
 * lets other errors through. enroll returns the backend's raw enrollment unchanged.
 */
package com.zendemex.core.loyaltyprogram.data.datasource

import com.zendemex.core.loyaltyprogram.data.api.LoyaltyProgramApi
import com.zendemex.core.loyaltyprogram.data.model.EnrollRequestRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRawCache
import com.zendemex.core.loyaltyprogram.data.model.ProgramRawCache
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException

/**
 * Reads the program and the enrollment from the backend; a customer without enrollment (404) gets
 * [EnrollmentRawCache.Unavailable].
 */
class RemoteLoyaltyProgramDataSource(
    private val api: LoyaltyProgramApi,
) {

    fun fetchProgram(): Single<ProgramRawCache> = api.fetchProgram().map { response ->
        val program = response.program
        // The branches are checked in order. AVAILABLE without a program body falls through to the
        // last branch, as does any unknown status, and both give NO_PROGRAM_FOUND.
        when {
            response.status == STATUS_AVAILABLE && program != null -> ProgramRawCache.Available(program)
            // This matches whether or not a program body is present.
            response.status == STATUS_ENROLLMENTS_CLOSED -> ProgramRawCache.Unavailable(ProgramRawCache.ReasonRaw.ENROLLMENTS_CLOSED)
            else -> ProgramRawCache.Unavailable(ProgramRawCache.ReasonRaw.NO_PROGRAM_FOUND)
        }
    }

    /**
     * The explicit type lets the Available mapping and the Unavailable fallback share one Single
     * type.
     */
    fun fetchEnrollment(): Single<EnrollmentRawCache> = api.fetchEnrollment()
        .map<EnrollmentRawCache> { EnrollmentRawCache.Available(it) }
        .onErrorResumeNext { error ->
            if (error is HttpException && error.code() == HTTP_NOT_FOUND) {
                Single.just(EnrollmentRawCache.Unavailable)
            } else {
                // Network failures and other HTTP codes, for example 500, stay errors, so the
                // repository caches nothing for them.
                Single.error(error)
            }
        }

    /**
     * Nothing is cached here; the repository writes the result.
     */
    fun enroll(programId: Int): Single<EnrollmentRaw> = api.enroll(EnrollRequestRaw(programId))

    private companion object {
        // Status strings are compared case-sensitively.
        const val STATUS_AVAILABLE = "AVAILABLE"
        const val STATUS_ENROLLMENTS_CLOSED = "ENROLLMENTS_CLOSED"
        const val HTTP_NOT_FOUND = 404
    }
}
