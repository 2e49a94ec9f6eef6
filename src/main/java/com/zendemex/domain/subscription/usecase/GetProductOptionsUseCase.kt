/*
 * Exposes the repository's product-option lookup as a use case by passing the subscription id from
 * Params through and returning the repository's Single unchanged.
 */
package com.zendemex.domain.subscription.usecase

import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class GetProductOptionsUseCase(
    private val subscriptionRepository: SubscriptionRepository
) : UseCase<GetProductOptionsUseCase.Params, List<ProductOptions>> {

    override fun get(params: Params): Single<List<ProductOptions>> {
        // Callers cannot set the second argument through Params; it is always 1 and never null.
        return subscriptionRepository.getProductOptions(params.subscriptionId, 1)
    }

    data class Params(internal val subscriptionId: String)
}
