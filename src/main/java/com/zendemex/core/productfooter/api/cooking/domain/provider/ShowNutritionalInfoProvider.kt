package com.zendemex.core.productfooter.api.cooking.domain.provider

/** Whether the cooking footer offers the nutrition button next to "cook it". */
fun interface ShowNutritionalInfoProvider {
    fun show(): Boolean
}
