/*
 * Classifies a delivery into a navigation tab type. It first compares the delivery date with the
 * current time to decide whether the delivery lies in the past, then checks its status and holiday
 * flag in a fixed order. Status groupings are private extension checks on DeliveryStatus. The
 * holiday check also reads a feature flag that is fetched once and cached for the mapper's
 * lifetime.
 */
package com.zendemex.weekly.nav.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavModel.Delivery.NavTabType
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

internal class WeeklyNavTabTypeMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val featureFlagProvider: FeatureFlagProvider
) {

    /**
     * Lazy, so the provider is queried at most once per mapper instance, on the first holiday
     * check rather than at construction.
     */
    private val isHolidayShiftSeasonalBannerEnabled by lazy {
        featureFlagProvider.isEnabled("holidayShiftSeasonalBanner")
    }

    fun mapToNavTabType(input: DeliveryStatusInfo): WeeklyNavModel.Delivery.NavTabType {
        return when {
            // Order matters here: a skipped status wins over donated, and a holiday delivery is
            // reported as SHIFTED before its active status is checked. A non-past delivery that
            // matches none of these falls back to PAST.
            isDeliveryInThePast(input.deliveryInfo.dates.deliveryDate).not() -> when {
                input.deliveryStatus.isSkipped() -> NavTabType.SKIPPED
                input.deliveryStatus.isDonated() -> NavTabType.ACTIVE
                input.deliveryInfo.isHolidayCriteriaMet() -> NavTabType.SHIFTED
                input.deliveryStatus.isActive() -> NavTabType.ACTIVE
                else -> NavTabType.PAST
            }
            input.deliveryStatus.isSkipped() -> NavTabType.PAST_SKIPPED
            else -> NavTabType.PAST
        }
    }

    private fun DeliveryStatus.isSkipped(): Boolean = when (this) {
        is DeliveryStatus.Blocked,
        is DeliveryStatus.Failed,
        is DeliveryStatus.Paused,
        is DeliveryStatus.UltimateUnpause -> true

        else -> false
    }

    private fun DeliveryStatus.isActive(): Boolean = when (this) {
        is DeliveryStatus.Packing -> true
        is DeliveryStatus.OnTheWay -> true
        is DeliveryStatus.Upcoming -> true
        else -> false
    }

    private fun DeliveryStatus.isDonated(): Boolean = when (this) {
        is DeliveryStatus.Donated -> true
        else -> false
    }

    /**
     * True only for a delivery flagged as holiday while the seasonal banner flag is off.
     */
    private fun DeliveryInfo.isHolidayCriteriaMet(): Boolean =
        deliveryFlags.isHolidayDelivery && isHolidayShiftSeasonalBannerEnabled.not()

    private fun isDeliveryInThePast(deliveryDate: String): Boolean {
        // The string must match the pattern, including a numeric zone offset such as +0000. A
        // delivery at exactly the current instant is not before now, so it counts as not past.
        return dateTimeUtils.fromString(deliveryDate, ISO8601_DATE_DELIVERIES_FORMAT)
            .isBefore(ZonedDateTime.now())
    }

    private companion object {
        private const val ISO8601_DATE_DELIVERIES_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
