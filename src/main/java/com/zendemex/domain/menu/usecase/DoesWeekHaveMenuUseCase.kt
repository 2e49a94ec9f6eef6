/*
 * Observes whether a week's menu has at least one course, and falls back to the subscription when
 * loading the menu fails. Each menu emission maps to courses-not-empty. A MenuNotFoundError is
 * answered from the subscription's meals spec, and any other error is logged and becomes false.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.MenuNotFoundError
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

import timber.log.Timber
import javax.inject.Inject

class DoesWeekHaveMenuUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getMenuUseCase: GetMenuUseCase
) : ObservableUseCase<WeekId, Boolean> {

    override fun observe(params: WeekId): Observable<Boolean> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.id))
            .map { menu -> menu.meals.courses.isNotEmpty() }
            .onErrorResumeNext { handleException(it, params.subscriptionId) }

    private fun handleException(it: Throwable, subscriptionId: String): Observable<Boolean> =
        when (it) {
            is MenuNotFoundError -> subscriptionHasNoMeals(subscriptionId)
            else -> {
                Timber.e("does week have menu failed")
                Observable.just(false)
            }
        }

    /**
     * Emits true when the subscription's meal count is -1 or 0, so a missing menu reads as true
     * only for such subscriptions. Errors from the repository are not caught here and pass through
     * to the subscriber.
     */
    private fun subscriptionHasNoMeals(subscriptionId: String): Observable<Boolean> =
        singleSubscriptionRepository.getSubscription(subscriptionId).map {
            val meals = it.productType.specs.meals
            meals == -1 || meals == 0
        }
}
