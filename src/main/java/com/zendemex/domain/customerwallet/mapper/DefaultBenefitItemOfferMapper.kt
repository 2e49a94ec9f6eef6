/*
 * Turns a benefit's type, source and permanence into a fixed kebab-case item-offer string. apply
 * checks the source first. Default and loyalty benefits are looked up by type, while the one other
 * BenefitSource always returns a single shipping string, whatever the type or permanence. Neither
 * when has an else, so every BenefitSource and BenefitType constant is listed here, and a new
 * constant must be added before the code compiles.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitSource.AMAZON_PRIME
import com.zendemex.domain.customerwallet.model.BenefitSource.DEFAULT
import com.zendemex.domain.customerwallet.model.BenefitSource.LOYALTY
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.BenefitType.ADDON_BREAKFAST
import com.zendemex.domain.customerwallet.model.BenefitType.ADDON_CPJ
import com.zendemex.domain.customerwallet.model.BenefitType.ADDON_DESSERT
import com.zendemex.domain.customerwallet.model.BenefitType.ADDON_SHAKES
import com.zendemex.domain.customerwallet.model.BenefitType.AVIOS
import com.zendemex.domain.customerwallet.model.BenefitType.BOX_DISCOUNT
import com.zendemex.domain.customerwallet.model.BenefitType.CARAWAY
import com.zendemex.domain.customerwallet.model.BenefitType.CUTTING_BOARD_GIFTS
import com.zendemex.domain.customerwallet.model.BenefitType.EXTRAS_DISCOUNT
import com.zendemex.domain.customerwallet.model.BenefitType.FREE_ADDON
import com.zendemex.domain.customerwallet.model.BenefitType.FREE_HIGH_VALUE_ADDON
import com.zendemex.domain.customerwallet.model.BenefitType.FREE_SHIPPING
import com.zendemex.domain.customerwallet.model.BenefitType.FREE_SMOOTHIE
import com.zendemex.domain.customerwallet.model.BenefitType.MISEN_KNIFE
import com.zendemex.domain.customerwallet.model.BenefitType.PAN_GIFTS
import com.zendemex.domain.customerwallet.model.BenefitType.PARAMOUNT
import com.zendemex.domain.customerwallet.model.BenefitType.PERMANENT_FREE_ADDON
import com.zendemex.domain.customerwallet.model.BenefitType.PREMIUM_MEAL
import com.zendemex.domain.customerwallet.model.BenefitType.TEFAL
import com.zendemex.domain.customerwallet.model.BenefitType.TLC_GIFTS

internal class DefaultBenefitItemOfferMapper : BenefitItemOfferMapper {
    override fun apply(
        benefitType: BenefitType,
        benefitSource: BenefitSource,
        isPermanent: Boolean
    ) =
        when (benefitSource) {
            DEFAULT,
            LOYALTY -> getItemOfferByType(benefitType, isPermanent)
            AMAZON_PRIME -> "amazon-free-shipping"
        }

    /**
     * This receives apply's isPermanent under the name isUnlimited, and only EXTRAS_DISCOUNT and
     * PREMIUM_MEAL read it. For example, a permanent EXTRAS_DISCOUNT gives "addon-basket" and a
     * non-permanent one gives "addon".
     */
    private fun getItemOfferByType(
        benefitType: BenefitType,
        isUnlimited: Boolean
    ) =
        when (benefitType) {
            BOX_DISCOUNT -> "box"
            EXTRAS_DISCOUNT ->
                when (isUnlimited) {
                    true -> "addon-basket"
                    else -> "addon"
                }
            FREE_SHIPPING -> "shipping"
            // PERMANENT_FREE_ADDON maps to one string whatever the flag. The two free add-on types
            // below share "addon-mwd", so they cannot be told apart from the result.
            PERMANENT_FREE_ADDON -> "addon-for-life"
            PREMIUM_MEAL ->
                when (isUnlimited) {
                    true -> "surcharge-basket"
                    else -> "premium-surcharge"
                }
            FREE_ADDON,
            FREE_HIGH_VALUE_ADDON -> "addon-mwd"
            FREE_SMOOTHIE -> "free-smoothies-box"
            // Partner benefit types all get a string ending in "-partner", while the add-on meal
            // categories use their bare category name.
            CARAWAY -> "caraway-pan-partner"
            TEFAL -> "tefal-pan-partner"
            AVIOS -> "avios-partner"
            ADDON_DESSERT -> "dessert"
            ADDON_BREAKFAST -> "breakfast"
            ADDON_CPJ -> "cpj"
            ADDON_SHAKES -> "shakes"
            TLC_GIFTS -> "tlc-gifts-partner"
            PAN_GIFTS -> "pan-gifts-partner"
            CUTTING_BOARD_GIFTS -> "cutting-board-gifts-partner"
            MISEN_KNIFE -> "misen-knife-partner"
            PARAMOUNT -> "paramount-partner"
        }
}
