package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The subscription the deliveries screen shows: the one it was opened for, else the customer's
 * current one. A blank id fails with [InvalidSubscriptionIdException].
 */
class GetMyDeliveriesSubscriptionIdUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : UseCase<String?, String> {

    override fun get(params: String?): Single<String> {
        val source = if (params != null) Single.just(params) else getCurrentSubscriptionUseCase.get(Unit).map { it.id }
        return source.flatMap { id ->
            if (id.isBlank()) Single.error(InvalidSubscriptionIdException()) else Single.just(id)
        }
    }

    class InvalidSubscriptionIdException : IllegalStateException("No subscription to show deliveries for")
}
