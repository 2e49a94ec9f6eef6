/*
 * Models the holiday banner as either absent or available, with the ids, dates, flags and delivery
 * option the UI mapper needs. Every case reports the HOLIDAY banner type.
 */
package com.zendemex.holidaybanner.domain.model

import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo

sealed class HolidayBanner(open val id: String) : BannerModel {

    override fun getBannerId(): String = id

    override fun getBannerType(): BannerTypePriority = BannerTypePriority.HOLIDAY

    /**
     * Only Available counts as available, so None stands for no banner.
     */
    override fun isAvailable(): Boolean = this is Available

    /**
     * None carries an empty id.
     */
    data object None : HolidayBanner("")

    data class Available(
        override val id: String,
        val weekId: String,
        val withLink: Boolean,
        val showSeasonalExperience: Boolean,
        val holidayDelivery: String,
        val deliveryDate: String,
        val deliveryOption: DeliveryInfo.DeliveryOption
    ) : HolidayBanner(id)
}
