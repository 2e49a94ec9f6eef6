package com.zendemex.core.highlightunselectedweeks.domain.usecase

import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Where a week stands against its cut-offs, for analytics: before its cut-off, past it but still
 * unpausable (before the ultimate cut-off), or past both.
 */
class GetEventTrackingCutOffStatusUseCase @Inject constructor(
    private val getEventTrackingCutOffStatus: GetEventTrackingCutOffStatus,
) {

    fun get(weekId: WeekId): Single<CutOffStatus> =
        getEventTrackingCutOffStatus.get(weekId).map { status -> CutOffStatus.valueOf(status.name) }

    fun get(deliveryDate: DeliveryDate): Single<CutOffStatus> = get(WeekId(deliveryDate.id, deliveryDate.subscriptionId))

    enum class CutOffStatus(val value: String) {
        PRE_CUT_OFF("pre-cutoff"),
        POST_PERSONAL_CUTOFF("post-personal-cutoff"),
        POST_ULTIMATE_CUTOFF("post-ultimate-cutoff"),
    }
}
