/*
 * Turns a scrolled-to-menu-end tracking event into a full-menu-shown analytics call. It observes
 * the delivery date for the event's week and maps each emission to whether the cutoff is still
 * ahead. It then passes the week and that flag to the scroll tracking helper. Every delivery-date
 * emission sends again, and the returned Completable completes or fails only when that stream
 * does.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.usecase.analytics

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.menu.editable.domain.analytics.MenuScrollNavigationTrackingHelper
import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SendScrollToUseCase @Inject constructor(
    private val menuScrollTrackingHelper: MenuScrollNavigationTrackingHelper,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val dateTimeUtils: DateTimeUtils
) : CompletableUseCase<MyMenuTrackingEvent.ScrolledTo> {

    override fun execute(params: MyMenuTrackingEvent.ScrolledTo): Completable {
        // This when is used as an expression and has no else, so any new ScrolledTo subtype must
        // get its own branch here to compile.
        return when (params) {
            is MyMenuTrackingEvent.ScrolledTo.MenuEnd -> params.sendMenuEnd()
        }
    }

    private fun MyMenuTrackingEvent.ScrolledTo.MenuEnd.sendMenuEnd(): Completable =
        getIsDeliveryDateEditable(weekId).map { isDeliveryEditable ->
            menuScrollTrackingHelper.sendFullMenuShownEvent(weekId, isDeliveryEditable)
        }.ignoreElements()

    private fun getIsDeliveryDateEditable(weekId: WeekId): Observable<Boolean> {
        return getDeliveryDateUseCase
            .observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id))
            .map { deliveryDate -> isDeliveryEditable(deliveryDate) }
    }

    /**
     * The delivery counts as editable until its cutoff passes: a cutoff of yesterday gives false,
     * and one of tomorrow gives true.
     */
    private fun isDeliveryEditable(deliveryDate: DeliveryDate): Boolean {
        return !dateTimeUtils.isDateInThePast(deliveryDate.cutoffDate)
    }
}
