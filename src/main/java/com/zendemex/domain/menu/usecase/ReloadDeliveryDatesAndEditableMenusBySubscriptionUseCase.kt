package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.repository.MenuRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches again the deliveries of a subscription and drops the menus held in memory, so each menu is
 * fetched anew when it is next shown (after the plan changed: box size, preferences, frequency).
 */
class ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase @Inject constructor(
    private val reloadDeliveryDatesBySubscriptionUseCase: ReloadDeliveryDatesBySubscriptionUseCase,
    private val menuRepository: MenuRepository,
) {
    fun execute(params: Params): Completable =
        reloadDeliveryDatesBySubscriptionUseCase.execute(ReloadDeliveryDatesBySubscriptionUseCase.Params(params.subscriptionId))
            .andThen(menuRepository.clear())

    data class Params(val subscriptionId: String)
}
