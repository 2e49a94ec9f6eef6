/*
 * Chooses which delivery page to show after cutoff from a delivery's status, sub-status,
 * meal-choice flag and scheduled date compared with today. Status checks run first and return
 * directly. Only deliveries that are neither editable-delivered nor paused or donated reach the
 * date logic. That logic picks between the before-delivery and cook-it pages and logs any case
 * that fits neither.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status.DELIVERED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status.DONATED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status.PAUSED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.SubStatus.COOK_IT
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.SubStatus.DELAYED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.SubStatus.EARLY
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType

import org.threeten.bp.LocalDate

import timber.log.Timber
import javax.inject.Inject

class PostCutoffDeliveryPageTypeMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils
) {

    fun apply(
        deliveryDate: DeliveryDate,
        showEarlyAndDelayedStatus: Boolean
    ): DeliveryPageType {

        // Order matters: a delivered delivery with meal choice enabled becomes EDITABLE before the
        // paused or donated check is reached.
        return when {
            deliveryDate.isDeliveredAndEditable() -> DeliveryPageType.EDITABLE
            deliveryDate.isPausedOrDonated() -> DeliveryPageType.NO_DELIVERY
            else -> {
                val deliveryDateAsLocalDate = dateTimeUtils.getDateTime(deliveryDate.defaultDeliveryDate).toLocalDate()
                val hasDeliveryTakenPlace = LocalDate.now() >= deliveryDateAsLocalDate
                // Before-delivery wins over cook-it when the date is still in the future, or when
                // an early or delayed sub-status is present and the flag allows showing it.
                val isPrePostCutoffBeforeDeliveryCase =
                    !hasDeliveryTakenPlace || (deliveryDate.isEarlyOrDelayed() && showEarlyAndDelayedStatus)
                // Cook-it covers three cases: today is the delivery date, the sub-status is
                // COOK_IT, or the sub-status is DELAYED while the flag hides it. For example, a
                // DELAYED delivery dated yesterday gives COOK_IT with the flag off and
                // POST_CUTOFF_BEFORE_DELIVERY with the flag on.
                val isPostCutoffCookItCase = deliveryDate.isReadyForCooking(deliveryDateAsLocalDate)
                        || (deliveryDate.subStatus == DELAYED && !showEarlyAndDelayedStatus)
                when {
                    isPrePostCutoffBeforeDeliveryCase -> DeliveryPageType.POST_CUTOFF_BEFORE_DELIVERY
                    isPostCutoffCookItCase -> DeliveryPageType.COOK_IT
                    else -> {
                        // Reached, for example, for a past date whose sub-status is not COOK_IT
                        // and is neither DELAYED nor shown EARLY; it logs and falls back to the
                        // before-delivery page.
                        Timber.tag(TAG).e("Unexpected case for ${deliveryDate.id} with status ${deliveryDate.status} and substatus ${deliveryDate.subStatus}, defaulting to PCBD type")
                        DeliveryPageType.POST_CUTOFF_BEFORE_DELIVERY
                    }
                }
            }
        }
    }

    private fun DeliveryDate.isPausedOrDonated() =
        setOf(
            DONATED,
            PAUSED
        ).contains(status)

    private fun DeliveryDate.isEarlyOrDelayed() =
        setOf(
            DELAYED,
            EARLY
        ).contains(subStatus)

    private fun DeliveryDate.isDeliveredAndEditable(): Boolean {
        return status == DELIVERED && isMealChoiceEnabled
    }

    private fun DeliveryDate.isReadyForCooking(deliveryDateAsLocalDate: LocalDate) =
        LocalDate.now() == deliveryDateAsLocalDate || subStatus == COOK_IT

    companion object {
        private const val TAG = "PostCutoffDeliveryPageTypeMapper"
    }
}
