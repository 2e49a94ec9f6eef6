package com.zendemex.food.autosave.cart.infobanner.api.domain

interface CartInfoBannerStateUpdater {
    /** The cart's info banner may be shown again. */
    fun reset()
}
