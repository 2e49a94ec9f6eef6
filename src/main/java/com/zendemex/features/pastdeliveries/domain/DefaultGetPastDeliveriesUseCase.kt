/*
 * Streams the past deliveries for one week from the repository, passing the current country's
 * locale. Any error is logged through Timber and still reaches subscribers.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.country.api.CountryProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.food.pastdeliveries.api.domain.repository.PastDeliveriesRepository
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class DefaultGetPastDeliveriesUseCase(
    private val countryProvider: CountryProvider,
    private val pastDeliveriesRepository: PastDeliveriesRepository
) : GetPastDeliveriesUseCase {
    /**
     * The provider is read only on first access and the value is cached for this instance, so
     * later country changes are not seen here.
     */
    private val country by lazy { countryProvider.country }

    override fun observe(params: WeekId): Observable<PastDeliveries> =
        pastDeliveriesRepository
            .getPastDeliveries(pastDeliveryWeekId = params, localeString = country.locale)
            .doOnError { Timber.e(it) }
}
