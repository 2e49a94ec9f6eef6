package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether every recipe the customer received in a delivered week has been rated. A week with no
 * recipe received, or whose menu cannot be read, counts as not rated.
 */
class CheckRatedMenuUseCase @Inject constructor(
    private val getMenuUseCase: GetMenuUseCase,
) : ObservableUseCase<CheckRatedMenuUseCase.Params, Boolean> {

    data class Params(val subscriptionId: String, val deliveryDate: DeliveryDate)

    override fun observe(params: Params): Observable<Boolean> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.deliveryDate.id))
            .map { menu ->
                val received = menu.meals.courses.filter { it.isSelected }
                received.isNotEmpty() && received.all { it.recipe.feedback.rating > 0 }
            }
            .distinctUntilChanged()
            .onErrorReturnItem(false)
}
