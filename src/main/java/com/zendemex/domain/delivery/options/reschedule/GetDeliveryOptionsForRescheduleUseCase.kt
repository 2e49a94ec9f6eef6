/*
 * Reads one snapshot of a week's days and slots for a box and postcode, then hands it to the
 * one-off options mapper together with the current country, the handle to mark as selected and a
 * slot filter.
 */
package com.zendemex.domain.delivery.options.reschedule

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The days and slots a week's delivery ([Params.deliveryId]) can move to within its week.
 */
class GetDeliveryOptionsForRescheduleUseCase @Inject constructor(
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase,
    private val deliveryOneOffOptionsMapper: DeliveryOneOffOptionsMapper,
    private val countryProvider: CountryProvider,
) : UseCase<GetDeliveryOptionsForRescheduleUseCase.Params, List<DeliveryOneOffChangeDayOption>> {

    /**
     * firstOrError keeps only the first list and fails with NoSuchElementException if the source
     * completes empty. The country is read when that list arrives, not when get is called. A null
     * filter becomes ALL, so overloaded slots stay in.
     */
    override fun get(params: Params): Single<List<DeliveryOneOffChangeDayOption>> =
        getDeliveryDateOptionsInfoListByWeekUseCase.observe(
            GetDeliveryDateOptionsInfoListByWeekUseCase.Params(params.boxSlug, params.postcode, params.deliveryId)
        ).firstOrError()
            .map { days ->
                deliveryOneOffOptionsMapper.map(days, countryProvider.country, params.optionActionHandle, params.filter ?: DeliveryOneOffOptionsMapper.Filter.ALL)
            }

    /**
     * optionActionHandle becomes the mapper's selected handle, so the slot with that handle gets
     * isSelected; LOW_HIGH drops OVERLOADED slots.
     */
    data class Params(
        val deliveryId: String,
        val boxSlug: String,
        val postcode: String,
        val optionActionHandle: String,
        val filter: DeliveryOneOffOptionsMapper.Filter?,
    )
}
