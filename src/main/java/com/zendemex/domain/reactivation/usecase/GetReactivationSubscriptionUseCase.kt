/*
 * Loads the reactivation subscription for the current public customer id, asking only for the
 * listed modules, which default to delivery_date and product. The Single carries whatever
 * validate() returns, and any exception thrown by validate() becomes an error of that Single
 * through map.
 */
package com.zendemex.domain.reactivation.usecase

import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.domain.reactivation.ReactivationRepository
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import io.reactivex.rxjava3.core.Single

class GetReactivationSubscriptionUseCase(
    private val reactivationRepository: ReactivationRepository,
    private val customerAttributesRepository: CustomerAttributesRepository
) {

    fun get(params: Params): Single<SubscriptionBFF> {
        return reactivationRepository.getReactivationSubscription(
            modules = params.modules.toTypedArray(),
            publicCustomerId = customerAttributesRepository.readPublicCustomerAttributes().publicId
        ).map {
            it.validate()
        }
    }

    /**
     * Callers that need other data pass their own module list; it is converted to an array for the
     * repository call.
     */
    data class Params(val modules: List<String> = DEFAULT_MODULES)

    companion object {
        val DEFAULT_MODULES = listOf("delivery_date", "product")
    }
}
