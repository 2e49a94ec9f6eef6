package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/** Whether the customer may report ingredients for credit: they have received a box. */
class IsCustomerEligibleForCertUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        customerRepository.getCustomer().firstOrError().map { it.boxesReceived > 0 }
}
