package com.zendemex.domain.menu.model

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/** A week's delivery and its menu, which every menu screen starts from. */
data class MenuCoreInfo(
    val deliveryDate: DeliveryDate,
    val menu: Menu,
) {
    /** How many meals the week's box holds. */
    val maxMeals: Int
        get() = deliveryDate.boxSpecs.meals
}
