/*
 * Contract for getting a per-week stream of DeliveryDateInfo, implemented by
 * DefaultDeliveryDateInfoProvider.
 */
package com.zendemex.food.editableordersummary.domain.provider

import com.zendemex.food.editableordersummary.domain.model.DeliveryDateInfo
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Observable

interface DeliveryDateInfoProvider {

    fun provide(weekId: WeekId): Observable<DeliveryDateInfo>
}
