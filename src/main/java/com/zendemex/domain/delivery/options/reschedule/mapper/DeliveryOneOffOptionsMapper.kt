package com.zendemex.domain.delivery.options.reschedule.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeWindowOption
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.model.UtilizationFactor
import javax.inject.Inject

/**
 * Turns a week's delivery days and slots into the days a delivery can move to, keeping the slots
 * the [Filter] allows and marking the current one ([selectedHandle]).
 */
class DeliveryOneOffOptionsMapper @Inject constructor() {

    fun map(
        days: List<DeliveryDateOptionsInfo>,
        country: Country,
        selectedHandle: String,
        filter: Filter,
    ): List<DeliveryOneOffChangeDayOption> = days.map { day ->
        val windows = day.deliveryOptions
            .filterIsInstance<DeliveryOptionInfo.Valid>()
            .filter { filter.allows(it.utilizationFactor) }
        DeliveryOneOffChangeDayOption(
            date = day.deliveryDate.deliveryDate,
            deliveryDay = windows.firstOrNull()?.deliveryDay ?: 0,
            country = country,
            windows = windows.map { option ->
                DeliveryOneOffChangeWindowOption(
                    handle = option.handle,
                    deliveryFrom = option.deliveryFrom,
                    deliveryTo = option.deliveryTo,
                    price = option.priceInCents.takeIf { it > 0 },
                    cutoffDate = option.cutoffDate,
                    utilizationFactor = option.utilizationFactor,
                    isSelected = option.handle == selectedHandle,
                )
            },
        )
    }

    /** Which slots may be offered: all, or only the not overloaded ones. */
    enum class Filter {
        ALL,
        LOW_HIGH;

        fun allows(factor: UtilizationFactor) = this == ALL || factor != UtilizationFactor.OVERLOADED
    }
}
