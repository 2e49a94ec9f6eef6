package com.zendemex.core.loyaltyprogram.api

/**
 * Whether the loyalty program screens use their second design.
 */
interface IsLoyaltyProgramUI2Enabled {
    operator fun invoke(): Boolean
}
