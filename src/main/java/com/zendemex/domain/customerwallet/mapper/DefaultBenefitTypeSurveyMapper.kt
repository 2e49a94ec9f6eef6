/*
 * Maps each BenefitType to a BenefitTypeSurvey value, mostly one to one under a matching name. The
 * when has no else, so every BenefitType is covered, and a new constant will not compile until it
 * is mapped here.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.BenefitTypeSurvey

internal class DefaultBenefitTypeSurveyMapper : BenefitTypeSurveyMapper {

    override fun apply(benefitType: BenefitType): BenefitTypeSurvey {
        return when (benefitType) {
            BenefitType.BOX_DISCOUNT -> BenefitTypeSurvey.BOX_DISCOUNT
            // The generic add-on and premium discounts become ADDON and SURCHARGE rather than
            // keeping their BenefitType names.
            BenefitType.EXTRAS_DISCOUNT -> BenefitTypeSurvey.ADDON
            BenefitType.FREE_SHIPPING -> BenefitTypeSurvey.FREE_SHIPPING
            BenefitType.PREMIUM_MEAL -> BenefitTypeSurvey.SURCHARGE
            BenefitType.FREE_SMOOTHIE -> BenefitTypeSurvey.FREE_SMOOTHIE
            // All three free add-on variants, permanent or not, collapse into one survey value, so
            // the distinction between them is lost here.
            BenefitType.FREE_ADDON,
            BenefitType.PERMANENT_FREE_ADDON,
            BenefitType.FREE_HIGH_VALUE_ADDON -> BenefitTypeSurvey.FREE_ADDON
            BenefitType.CARAWAY -> BenefitTypeSurvey.CARAWAY
            BenefitType.TEFAL -> BenefitTypeSurvey.TEFAL
            BenefitType.AVIOS -> BenefitTypeSurvey.AVIOS
            BenefitType.ADDON_DESSERT -> BenefitTypeSurvey.DESSERT
            BenefitType.ADDON_BREAKFAST -> BenefitTypeSurvey.BREAKFAST
            BenefitType.ADDON_CPJ -> BenefitTypeSurvey.CPJ
            BenefitType.ADDON_SHAKES -> BenefitTypeSurvey.SHAKES
            BenefitType.TLC_GIFTS -> BenefitTypeSurvey.TLC_GIFTS
            BenefitType.PAN_GIFTS -> BenefitTypeSurvey.PAN_GIFTS
            BenefitType.CUTTING_BOARD_GIFTS -> BenefitTypeSurvey.CUTTING_BOARD_GIFTS
            BenefitType.MISEN_KNIFE -> BenefitTypeSurvey.MISEN_KNIFE
            BenefitType.PARAMOUNT -> BenefitTypeSurvey.PARAMOUNT
        }
    }
}
