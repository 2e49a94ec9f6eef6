/*
 * Builds the free-shipping pill tracking info by pairing the first program availability with the
 * customer's received-box count. Both streams are cut to their first emission with firstOrError
 * and joined by Single.zip. The Single fails if either stream errors or ends empty, or if the
 * program is Unavailable; in that case error() turns its reason into an IllegalStateException
 * message.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.usecase

import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyFreeShippingTrackingTrackingInfo
import com.zendemex.customer.api.CustomerRepository
import io.reactivex.rxjava3.core.Single

internal class GetLoyaltyFreeShippingPillTrackingInfoUseCase(
    private val getProgramUseCase: GetProgramUseCase,
    private val customerRepository: CustomerRepository,
) {
    operator fun invoke(): Single<LoyaltyFreeShippingTrackingTrackingInfo> {
        return Single.zip(
            getProgramUseCase().firstOrError(),
            getCustomerBoxesReceived(),
        ) { programAvailability, boxesReceived ->
            when (programAvailability) {
                is ProgramAvailability.Available -> LoyaltyFreeShippingTrackingTrackingInfo(
                    programAvailability.program.id,
                    programAvailability.program.milestone.id,
                    boxesReceived,
                )

                is ProgramAvailability.Unavailable -> error(programAvailability.reason)
            }
        }
    }
    /**
     * Reads only the first customer emission, so a customer stream that completes empty fails with
     * NoSuchElementException instead of giving a default count.
     */
    private fun getCustomerBoxesReceived(): Single<Int> {
        return customerRepository.getCustomer().firstOrError().map { customer ->
            customer.boxesReceived
        }
    }
}
