/*
 * Pairs a week's delivery status info with its badge type to make DeliveryDetails. Each status
 * info emission starts a badge lookup for the given subscription, which also receives whether the
 * holiday-shift seasonal banner flag is on.
 */
package com.zendemex.weekly.nav.domain

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.weekly.nav.badge.provider.GetBadgeTypeUseCase
import com.zendemex.weekly.nav.model.DeliveryDetails
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetDeliveryDetailsUseCase @Inject constructor(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getBadgeTypeUseCase: GetBadgeTypeUseCase,
    private val featureFlagProvider: FeatureFlagProvider,
) {

    /**
     * Read once, on first use, and then reused for every observe call and emission, so a flag
     * change after that is not seen.
     */
    private val isHolidayShiftSeasonalBannerEnabled by lazy {
        featureFlagProvider.isEnabled(HolidayShiftSeasonalBannerFlag)
    }

    /**
     * Each status info emission starts a badge lookup. switchMap disposes the earlier badge
     * stream, so only results for the latest status info are emitted.
     */
    fun observe(params: Params): Observable<DeliveryDetails> = deliveryStatusInfoProvider
        .getDeliveryStatusInfo(params.weekId)
        .switchMap { deliveryStatusInfo ->
            getBadgeTypeUseCase.observe(
                GetBadgeTypeUseCase.Params(
                    params.subscriptionId,
                    deliveryStatusInfo,
                    isHolidayShiftSeasonalBannerEnabled
                )
            ).map { badgeType ->
                DeliveryDetails(
                    deliveryStatusInfo = deliveryStatusInfo,
                    badgeType = badgeType
                )
            }
        }

    /**
     * weekId selects the status info stream, and subscriptionId goes only to the badge lookup.
     */
    data class Params(
        val weekId: String,
        val subscriptionId: String,
    )

    private companion object {
        /**
         * Key passed to FeatureFlagProvider.isEnabled.
         */
        private const val HolidayShiftSeasonalBannerFlag = "holidayShiftSeasonalBanner"
    }
}
