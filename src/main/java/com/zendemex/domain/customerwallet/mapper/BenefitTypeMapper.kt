/*
 * Derives a BenefitType from where a discount applies, whether it is permanent and which campaign
 * it belongs to. apply switches on ApplicableTo first. Three targets map straight to one type
 * each, while add-ons, free add-ons and external products defer to private helpers that refine the
 * result by campaign type. The top-level when has no else, so a new ApplicableTo constant will not
 * compile until it is mapped here. The helpers fall back to a default for any campaign they do not
 * list.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.domain.customerwallet.model.ApplicableTo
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
import com.zendemex.domain.customerwallet.model.CampaignType

class BenefitTypeMapper {

    fun apply(
        applicableTo: ApplicableTo,
        isPermanent: Boolean,
        campaignType: CampaignType
    ): BenefitType {
        // isPermanent only matters on the FREE_ADDONS path, and campaignType is ignored for
        // MEALBOX, SHIPPING and PREMIUM_SURCHARGE.
        return when (applicableTo) {
            ApplicableTo.MEALBOX -> BOX_DISCOUNT
            ApplicableTo.SHIPPING -> FREE_SHIPPING
            ApplicableTo.ADDONS -> getAddonBenefitType(campaignType)
            ApplicableTo.FREE_ADDONS -> getFreeAddonBenefitType(isPermanent, campaignType)
            ApplicableTo.PREMIUM_SURCHARGE -> PREMIUM_MEAL
            ApplicableTo.EXTERNAL_PRODUCT -> getExternalPartnerBenefitType(campaignType)
        }
    }

    /**
     * Each listed partner campaign maps to the benefit type of the same name. Any other campaign
     * on an external product falls back to BOX_DISCOUNT.
     */
    private fun getExternalPartnerBenefitType(campaignType: CampaignType) =
        when (campaignType) {
            CampaignType.CARAWAY -> CARAWAY
            CampaignType.TEFAL -> TEFAL
            CampaignType.AVIOS -> AVIOS
            CampaignType.TLC_GIFTS -> TLC_GIFTS
            CampaignType.PAN_GIFTS -> PAN_GIFTS
            CampaignType.CUTTING_BOARD_GIFTS -> CUTTING_BOARD_GIFTS
            CampaignType.MISEN_KNIFE -> MISEN_KNIFE
            CampaignType.PARAMOUNT -> PARAMOUNT
            else -> BOX_DISCOUNT
        }

    /**
     * FREE_SMOOTHIE ignores permanence. A permanent FREE_HIGH_VALUE campaign gives
     * PERMANENT_FREE_ADDON and a non-permanent one gives FREE_HIGH_VALUE_ADDON. Any other campaign
     * gives PERMANENT_FREE_ADDON or FREE_ADDON depending on permanence.
     */
    private fun getFreeAddonBenefitType(
        isPermanent: Boolean,
        campaignType: CampaignType
    ) = when (campaignType) {
        CampaignType.FREE_SMOOTHIE -> FREE_SMOOTHIE
        CampaignType.FREE_HIGH_VALUE -> when (isPermanent) {
            true -> PERMANENT_FREE_ADDON
            else -> FREE_HIGH_VALUE_ADDON
        }
        else -> when (isPermanent) {
            true -> PERMANENT_FREE_ADDON
            else -> FREE_ADDON
        }
    }

    /**
     * Each listed meal-category campaign gets its own add-on type. Every other campaign on add-ons
     * becomes the generic EXTRAS_DISCOUNT.
     */
    private fun getAddonBenefitType(campaignType: CampaignType) =
        when (campaignType) {
            CampaignType.BREAKFAST -> ADDON_BREAKFAST
            CampaignType.DESSERT -> ADDON_DESSERT
            CampaignType.CPJ -> ADDON_CPJ
            CampaignType.SHAKES -> ADDON_SHAKES
            else -> EXTRAS_DISCOUNT
        }
}
