/*
 * Bundles everything the recipes carousel mapper reads for one week: the delivery date, the menu,
 * the subscription preset handle and name, and the promo, resize and single-week info that pass
 * through.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo

/**
 * country is private, so code outside this class cannot read it.
 */
data class MenuRecipeInfo(
    val deliveryDate: DeliveryDate,
    val menu: Menu,
    val subscriptionPresetHandle: String,
    val subscriptionPresetName: String,
    private val country: Country,
    val extraMealsPromoCardInfo: ExtraMealsPromoCardInfo,
    val resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo,
    val singleWeekAvailabilityInfo: SingleWeekFeatureAvailabilityInfo
)
