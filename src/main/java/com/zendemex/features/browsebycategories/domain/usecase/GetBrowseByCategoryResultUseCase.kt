package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

/**
 *
 * Get all the required Information to display on  Browse by Category screens
 */
class GetBrowseByCategoryResultUseCase(
    private val categoriesProvider: CategoriesProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val countryProvider: CountryProvider
) : ObservableUseCase<WeekId, GetBrowseByCategoryResultUseCase.Result> {

    /**
     * country is private, so callers cannot read it, but it still counts in equals, hashCode and
     * toString.
     */
    data class Result(
        val categoriesToBrowse: CategoriesToBrowse,
        val deliveryDate: DeliveryDate,
        private val country: Country
    )

    /**
     * combineLatest emits once all three sources have a value, and again whenever any of them
     * emits, using the latest value of the others. The country source emits at most one item,
     * which is reused for later category or delivery-date updates. An error from any source
     * fails the stream.
     */
    override fun observe(params: WeekId): Observable<Result> =
        Observable.combineLatest(
            categoriesProvider.observeCategories(params.id, false),
            getDeliveryDateUseCase.observe(params.toDeliveryDateParams()),
            countryProvider.loadCountry().toObservable(),
            {
                    categoriesToBrowse: CategoriesToBrowse,
                    deliveryDate: DeliveryDate,
                    country: Country
                ->
                Result(
                    categoriesToBrowse = categoriesToBrowse,
                    deliveryDate = deliveryDate,
                    country = country
                )
            }
        )
}
