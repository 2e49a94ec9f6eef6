/*
 * Input for the market carousel mapper: every candidate addon, the category to filter by, the
 * country and the week flags.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Addon

data class MenuViewInterfaceMarketCarouselInfoMapperParams(
    val addons: List<Addon>,
    val categoryName: String,
    val country: Country,
    val isSingleWeekEnabled: Boolean,
    val isEditableWeek: Boolean
)
