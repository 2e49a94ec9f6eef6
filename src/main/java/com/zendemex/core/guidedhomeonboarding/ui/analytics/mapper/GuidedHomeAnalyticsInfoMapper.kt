/*
 * Turns the guided home screen model into a flat analytics parameter map covering up to three
 * delivery weeks. apply keeps only the delivery week items and passes them, with the first week's
 * index, to createAnalyticsMap. That method records a status name and a meal-selection flag for
 * each week, plus one message id. The status name and the message id come from two separate
 * mappings of the delivery status.
 */
package com.zendemex.core.guidedhomeonboarding.ui.analytics.mapper

import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Blocked
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Donated
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Failed
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.OnTheWay
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Packing
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Paused
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.ReadyForFeedback
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.ReadyToCook
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.UltimateUnpause
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Undefined
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus.Upcoming
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel

class GuidedHomeAnalyticsInfoMapper {

    /**
     * Non-week items are dropped; if no weeks remain, the result is an empty map.
     */
    fun apply(model: GuidedHomeUiModel): Map<String, Any> {
        return model.items
            .filterIsInstance<HomeDeliveryUiModel>()
            .takeIf { it.isNotEmpty() }
            ?.let {
                createAnalyticsMap(it, model.firstWeekIndex.index)
            } ?: emptyMap()
    }

    /**
     * startIndex is the absolute position of weeks[0], so a week's list slot is weekIndex -
     * startIndex. With startIndex 1 and two weeks, they are labelled second_week and third_week,
     * and a start of 3 or more yields an empty map.
     */
    private fun createAnalyticsMap(weeks: List<HomeDeliveryUiModel>, startIndex: Int): Map<String, Any> {
        val analyticsParamsMap = LinkedHashMap<String, Any>()
        // At most three weeks are reported
        (startIndex until 3).forEach { weekIndex ->
            weeks.getOrNull(weekIndex - startIndex)?.run {
                val weekLabel = weekIndex.ordinalToLabel()
                analyticsParamsMap["status_$weekLabel"] = getStatusAnalyticsName()
                analyticsParamsMap["mealselection_$weekLabel"] = !isMealsPreselected
                // message_id is written at most once, and only when the loop reaches the position
                // of DeliveryIndex.FIRST.
                if (weekIndex == DeliveryIndex.FIRST.index) {
                    analyticsParamsMap["message_id"] = getMessageId(weeks[startIndex])
                }
            }
        }
        return analyticsParamsMap
    }

    private fun getMessageId(week: HomeDeliveryUiModel): String {
        val deliveryStatusInfo = week.homeDeliveryStatusUiModel.deliveryStatusInfo
        return when {
            // Upcoming is matched by equality, while the other statuses are matched by type.
            deliveryStatusInfo == DeliveryStatus.Upcoming -> {
                if (week.isMealsPreselected) {
                    "upcomingBeforeMealChoice"
                } else {
                    "upcomingAfterMealChoice"
                }
            }
            deliveryStatusInfo is Packing -> "shippingSoon"
            deliveryStatusInfo is OnTheWay -> "onTheWay"
            deliveryStatusInfo is ReadyToCook -> "delivered"
            else -> "notAvailable"
        }
    }

    private fun HomeDeliveryUiModel.getStatusAnalyticsName(): String {
        // Listed statuses report the lowercased simple name of their runtime class, so an OnTheWay
        // status gives "ontheway". A class without a simple name, or any status not listed, gives
        // "notAvailable".
        return when (val deliveryStatusInfo = homeDeliveryStatusUiModel.deliveryStatusInfo) {
            is Packing -> "shippingsoon"
            is ReadyToCook -> "delivered"
            is Blocked,
            is Donated,
            is Failed,
            is OnTheWay,
            is Paused,
            is ReadyForFeedback,
            is UltimateUnpause,
            is Undefined,
            is Upcoming -> deliveryStatusInfo::class.simpleName?.lowercase() ?: "notAvailable"
            else -> "notAvailable"
        }
    }

    private fun Int.ordinalToLabel(): String {
        // Only a negative start index can reach the fallback below; for example, -1 gives "-1".
        return when (this) {
            0 -> "first_week"
            1 -> "second_week"
            2 -> "third_week"
            else -> this.toString()
        }
    }

    private companion object
}
