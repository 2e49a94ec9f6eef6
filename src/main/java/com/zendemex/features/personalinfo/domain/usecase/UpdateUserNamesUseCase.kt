/*
 * Saves new first and last names by sending a customer patch that sets only those two fields.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.CustomerPatch
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Saves the customer's new first and last name.
 */
class UpdateUserNamesUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
) : CompletableUseCase<UpdateUserNamesUseCase.Params> {

    /**
     * ignoreElement drops the customer value the patch emits, so callers learn only whether it
     * succeeded. Every other CustomerPatch field keeps its default.
     */
    override fun execute(params: Params): Completable =
        customerRepository.patchCustomer(CustomerPatch(firstName = params.firstName, lastName = params.lastName)).ignoreElement()

    data class Params(val firstName: String, val lastName: String)
}
