@file:JvmName("LoyaltyPostOptInFreeShippingPillUiModelProviderKt")

package com.zendemex.core.loyaltyprogram.pill.ui.provider

import com.zendemex.core.loyaltyprogram.pill.R

// Returns the string key prefix and the rewards logo for the current program naming
fun getContent(isLoyaltyProgramRenamingEnabled: Boolean): Pair<String, Int> = if (isLoyaltyProgramRenamingEnabled) {
    "loyaltyProgram" to R.drawable.ic_rewards_logo
} else {
    "zendemexPlus" to R.drawable.ic_rewards_small_logo
}
