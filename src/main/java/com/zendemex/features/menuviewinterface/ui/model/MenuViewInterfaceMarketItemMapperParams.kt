/*
 * Bundles an add-on, its list position and the country for mapping one market item.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Addon

data class MenuViewInterfaceMarketItemMapperParams(
    val position: Int,
    val addOn: Addon,
    val country: Country,
)
