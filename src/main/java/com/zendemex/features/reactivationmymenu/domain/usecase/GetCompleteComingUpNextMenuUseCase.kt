package com.zendemex.features.reactivationmymenu.domain.usecase

import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate
import java.time.temporal.IsoFields
import javax.inject.Inject

/**
 * Every meal of the menu a reactivation of the subscription would bring first: the menu of the
 * week of its reactivation delivery date, in the menu's order.
 */
class GetCompleteComingUpNextMenuUseCase @Inject constructor(
    private val getMenuUseCase: GetMenuUseCase,
) {

    fun observe(subscription: SubscriptionBFF): Observable<List<RecipeMenu>> =
        Observable.fromCallable { weekOf(subscription.reactivationDeliveryOption.deliveryDate) }
            .flatMap { week -> getMenuUseCase.observe(GetMenuUseCase.Params(subscription.id, week)) }
            .map { menu -> menu.meals.courses.map { it.recipe } }

    /** The ISO week of [date] as the menus name it, e.g. "2026-W52". */
    private fun weekOf(date: String): String = LocalDate.parse(date).let {
        "%d-W%02d".format(it.get(IsoFields.WEEK_BASED_YEAR), it.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
    }
}
