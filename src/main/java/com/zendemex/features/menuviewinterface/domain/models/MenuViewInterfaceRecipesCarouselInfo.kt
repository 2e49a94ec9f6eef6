/*
 * Bundles one week's selected courses, standard addons and modular addons with promo-card,
 * delivery-resize and single-week availability data into one EditableMenuItem value.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo

/**
 * selectedModularAddon holds a list despite its singular name, and reuses the addon type of
 * selectedAddons; weekId is a plain string with no format check.
 */
data class MenuViewInterfaceRecipesCarouselInfo(
    val selectedCourses: List<MenuViewInterfaceSelectedRecipe>,
    val selectedAddons: List<MenuViewInterfaceSelectedAddon>,
    val selectedModularAddon: List<MenuViewInterfaceSelectedAddon>,
    val weekId: String,
    val extraMealsPromoCardInfo: ExtraMealsPromoCardInfo,
    val resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo,
    val singleWeekFeatureAvailabilityInfo: SingleWeekFeatureAvailabilityInfo
) : EditableMenuItem
