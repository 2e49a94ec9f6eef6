package com.zendemex.core.loyaltyprogram.api

/**
 * Whether the loyalty program shows under its new name (texts read from the renamed keys).
 */
interface IsLoyaltyProgramRenamingEnabled {
    operator fun invoke(): Boolean
}
