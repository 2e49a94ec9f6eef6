/*
 * Groups an add-on's chosen and default quantities with its quantity options, price catalog and
 * country in one immutable value.
 */
package com.zendemex.core.food.recipesurcharge.api.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.QuantityOption

data class AddonSurchargeInfo(
    val quantityChosen: Int,
    val defaultQuantity: Int,
    val quantityOptions: List<QuantityOption>,
    val priceCatalog: AddOnPriceCatalog,
    val country: Country,
)
