package com.zendemex.core.loyaltyprogram.renaming

import com.zendemex.core.loyaltyprogram.R
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled

/**
 * While the program shows under its new name, its art is the renamed program's logo; otherwise the given icon.
 */
class DefaultLoyaltyProgramRenamingAssetProvider(
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
) : LoyaltyProgramRenamingAssetProvider {

    override fun getIcon(default: Int): Int =
        if (isLoyaltyProgramRenamingEnabled()) R.drawable.ic_program_rewards_logo else default
}
