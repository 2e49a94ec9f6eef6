package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.MyDeliveriesSnackbarInfo
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The message a week shows when opened: its donation while it can still be undone, the saved
 * meal choice when [Params.force] asks for it, else none.
 */
class GetMyDeliveriesSnackbarInfoUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
) : UseCase<GetMyDeliveriesSnackbarInfoUseCase.Params, MyDeliveriesSnackbarInfo> {

    override fun get(params: Params): Single<MyDeliveriesSnackbarInfo> = Single.fromCallable {
        val deliveryDate = params.deliveryDate
        when {
            deliveryDate.status == DeliveryDate.Status.DONATED && !deliveryDate.didCutOffPass(dateTimeUtils) ->
                MyDeliveriesSnackbarInfo.Donate
            params.force -> MyDeliveriesSnackbarInfo.MealChoiceSuccess
            else -> MyDeliveriesSnackbarInfo.None
        }
    }

    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate,
        val force: Boolean,
    )
}
