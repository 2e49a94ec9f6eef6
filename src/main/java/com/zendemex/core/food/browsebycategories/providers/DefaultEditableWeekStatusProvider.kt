/*
 * Turns a week's delivery status stream into a running, skipped or donated state. Paused before
 * cut-off becomes Skipped, carrying the delivery info. Donated before cut-off becomes Donated. Any
 * other status, including paused or donated after cut-off, is Running.
 */
package com.zendemex.core.food.browsebycategories.providers

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import io.reactivex.rxjava3.core.Observable

class DefaultEditableWeekStatusProvider(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider
) : EditableWeekStatusProvider {

    private fun isSkippedStore(deliveryStatus: DeliveryStatus): Boolean {
        return deliveryStatus is DeliveryStatus.Paused && deliveryStatus.isBeforeCutOff
    }

    private fun isDonated(deliveryStatus: DeliveryStatus): Boolean {
        return deliveryStatus is DeliveryStatus.Donated && deliveryStatus.isBeforeCutOff
    }

    override fun get(weekId: String): Observable<EditableWeekStatus> {
        return deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId)
            .distinctUntilChanged()
            .map {
                when {
                    isSkippedStore(it.deliveryStatus) -> EditableWeekStatus.Skipped(it.deliveryInfo)
                    isDonated(it.deliveryStatus) -> EditableWeekStatus.Donated
                    else -> EditableWeekStatus.Running
                }
            }
    }
}
