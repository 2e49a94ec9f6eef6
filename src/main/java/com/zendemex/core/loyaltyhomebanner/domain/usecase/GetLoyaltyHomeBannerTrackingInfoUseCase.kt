/*
 * Builds the home banner tracking record by taking the first value of the program, enrollment and
 * customer streams, turning each into a string and zipping the three into one
 * LoyaltyProgramBannerTrackingInfo. Single.zip waits for all three, so the result errors if any
 * source errors or completes before emitting, since firstOrError fails on an empty stream.
 */
package com.zendemex.core.loyaltyhomebanner.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.customer.api.CustomerRepository
import io.reactivex.rxjava3.core.Single

class GetLoyaltyHomeBannerTrackingInfoUseCase internal constructor(
    private val customerRepository: CustomerRepository,
    private val getProgramUseCase: GetProgramUseCase,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
) {

    operator fun invoke(): Single<LoyaltyProgramBannerTrackingInfo> {
        // The zipper receives values in the order the sources are listed, so its argument order
        // must match the three calls above.
        return Single.zip(
            getProgramId(),
            getEnrollmentId(),
            getCustomerBoxesReceived()
        ) { programId, enrollmentId, boxesReceived ->
            LoyaltyProgramBannerTrackingInfo(
                programId = programId,
                enrollmentId = enrollmentId,
                boxesReceived = boxesReceived
            )
        }
    }

    private fun getCustomerBoxesReceived(): Single<String> {
        return customerRepository.getCustomer().firstOrError().map { it.boxesReceived.toString() }
    }

    private fun getProgramId(): Single<String> {
        return getProgramUseCase().firstOrError().map { it.programAvailabilityId() }
    }

    private fun getEnrollmentId(): Single<String> {
        return getEnrollmentUseCase().firstOrError().map { it.enrollmentAvailabilityId() }
    }

    /**
     * Any state other than Available becomes an empty string rather than an error, so tracking
     * still emits when no program is available.
     */
    private fun ProgramAvailability.programAvailabilityId(): String {
        return if (this is ProgramAvailability.Available) {
            program.id.toString()
        } else {
            ""
        }
    }

    private fun EnrollmentAvailability.enrollmentAvailabilityId(): String {
        return if (this is EnrollmentAvailability.Available) {
            enrollment.id
        } else {
            ""
        }
    }
}
