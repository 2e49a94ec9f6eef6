package com.zendemex.domain.menu.usecase

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches again the deliveries the app holds for a subscription (after they changed elsewhere, e.g.
 * on a web page).
 */
class ReloadDeliveryDatesBySubscriptionUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
) {
    fun execute(params: Params): Completable =
        Completable.fromAction { deliveryDateRepository.fetchAllDeliveryDates(params.subscriptionId) }

    data class Params(val subscriptionId: String)
}
