package com.zendemex.appreview.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Whether the customer has been with us long enough to be asked for a review: enough boxes received. */
class IsUserHasEnoughLoyaltyLevelUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> =
        customerRepository.getCustomer().map { it.boxesReceived >= MIN_BOXES_RECEIVED }

    private companion object {
        const val MIN_BOXES_RECEIVED = 4
    }
}
