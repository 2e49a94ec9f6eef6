/*
 * Builds the static onboarding banner for the loyalty home screen, switching all its texts, its
 * image and its width on one renaming flag. apply picks a key prefix, resolves title, subtitle and
 * call-to-action through the string provider, and packs them with a drawable and width into an
 * Onboarding.Static.
 */
package com.zendemex.core.loyaltyhomebanner.ui.mapper

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyhomebanner.R
import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class LoyaltyProgramStaticBannerProvider(
    private val stringProvider: SimpleStringProvider
) {
    fun apply(isLoyaltyProgramRenamingEnabled: Boolean): LoyaltyHomeBannerUiModel.Onboarding.Static {
        // getKey joins the prefix to each suffix, so true gives
        // loyaltyProgram.home.introductionBanner.title and false gives
        // zendeMexPlus.home.introductionBanner.title.
        val loyaltyKey = if (isLoyaltyProgramRenamingEnabled) "loyaltyProgram" else "zendeMexPlus"

        val imageResId = determineImage(isLoyaltyProgramRenamingEnabled)
        val imageWidth = determineImageWidth(isLoyaltyProgramRenamingEnabled)

        // The arguments are positional, so their order must match Static's constructor: title,
        // description, button text, image, width.
        return LoyaltyHomeBannerUiModel.Onboarding.Static(
            getString(getKey(loyaltyKey, "home.introductionBanner.title")),
            getString(getKey(loyaltyKey, "home.introductionBanner.subtitle")),
            getString(getKey(loyaltyKey, "home.introductionBanner.cta")),
            imageResId,
            imageWidth,
        )
    }

    private fun determineImage(isLoyaltyProgramRenamingEnabled: Boolean): Int =
        if (isLoyaltyProgramRenamingEnabled) {
            R.drawable.ic_banner_loyalty_program_intro
        } else {
            R.drawable.ic_banner_zendemex_plus_intro
        }

    /**
     * This goes with determineImage on the same flag: 96.dp pairs with the loyalty program
     * drawable and 132.dp with the other one.
     */
    private fun determineImageWidth(isLoyaltyProgramRenamingEnabled: Boolean): Dp =
        if (isLoyaltyProgramRenamingEnabled) 96.dp else 132.dp

    private fun getKey(loyaltyKey: String, stringKey: String) = "$loyaltyKey.$stringKey"

    private fun getString(key: String) = stringProvider.getString(key)
}
