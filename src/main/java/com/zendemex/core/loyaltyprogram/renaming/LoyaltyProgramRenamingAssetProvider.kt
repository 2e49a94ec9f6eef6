package com.zendemex.core.loyaltyprogram.renaming

import androidx.annotation.DrawableRes

/**
 * The loyalty program's art under its current name: the icon to show in place of [default].
 */
interface LoyaltyProgramRenamingAssetProvider {
    @DrawableRes
    fun getIcon(@DrawableRes default: Int): Int
}
