package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.domain

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import io.reactivex.rxjava3.functions.Function

/**
 * Emits whether the delivery from [params] is the first delivery whose cut-off has not passed yet.
 */
internal class FirstEditableWeekMapper(
    private val params: IsPermanentSwitchEnabledUseCase.Params,
    private val useCase: IsPermanentSwitchEnabledUseCase
) : Function<List<DeliveryDate>, Boolean> {

    override fun apply(deliveries: List<DeliveryDate>): Boolean {
        // Takes list order as given: the first delivery whose cut-off hasn't passed counts. If the
        // list is empty or every cut-off passed, date is null.
        val date = deliveries.firstOrNull { !it.didCutOffPass(useCase.dateTimeUtils) }
        return params.deliveryDateId == date?.id
    }
}
