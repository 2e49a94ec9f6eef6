/*
 * Builds the model of one home week from the status stream for that week and subscription. Each
 * status emission yields a new model. The locale comes from the country current at that moment,
 * and the choose meals and next day delivery flags come from the status info.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * A home week: its delivery status and dates, the country's locale, and whether meals can still
 * be chosen (an upcoming week before its cut-off).
 */
class GetHomeDeliveryModelUseCase @Inject constructor(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val countryProvider: CountryProvider,
) : ObservableUseCase<GetHomeDeliveryModelUseCase.Params, HomeDeliveryModel> {

    /**
     * Example: an Upcoming week with isPostCutOff false shows the choose meals button. The same
     * week past its cut-off, or any week whose status is not Upcoming, hides it.
     */
    override fun observe(params: Params): Observable<HomeDeliveryModel> =
        deliveryStatusInfoProvider.getDeliveryStatusInfo(params.deliveryWeekId, params.subscriptionId).map { statusInfo ->
            HomeDeliveryModel(
                weekId = params.deliveryWeekId,
                subscriptionId = params.subscriptionId,
                deliveryStatusInfo = statusInfo,
                locale = countryProvider.country.toLocale(),
                isChooseMealsButtonVisible = statusInfo.deliveryStatus == DeliveryStatus.Upcoming &&
                    !statusInfo.deliveryInfo.isPostCutOff,
                isNextDayDelivery = statusInfo.deliveryInfo.deliveryFlags.isNextDayDelivery,
            )
        }

    data class Params(val subscriptionId: String, val deliveryWeekId: String)
}
