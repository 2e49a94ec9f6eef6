package com.zendemex.homedeliveries.api.domain.model

import com.zendemex.core.customerwallet.api.domain.model.WalletPillInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo

/**
 * isSkippedStoreEnabled is private too, so it only affects equality, hashCode, toString and copy.
 */
data class HomeDeliveryWeek(
    val deliveryStatusInfo: DeliveryStatusInfo,
    // Kept only for equality and toString; no accessor is exposed
    private val walletInfo: WalletPillInfo,
    val recipeInfo: RecipeInfo,
    private val isSkippedStoreEnabled: Boolean,
)
