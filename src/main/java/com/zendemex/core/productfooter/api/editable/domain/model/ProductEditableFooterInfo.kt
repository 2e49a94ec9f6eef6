/*
 * Defines two editable footer variants, course and addon, each carrying a display name, sold-out
 * and interaction flags, surcharge data and a week selection. Because the interface is sealed,
 * consumers can match exhaustively on the variant; addons also carry subscription info and a lock
 * flag.
 */
package com.zendemex.core.productfooter.api.editable.domain.model

import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo

sealed interface ProductEditableFooterInfo : ProductFooterInfo {

    /**
     * recipeId is private, yet it still takes part in the generated equals, hashCode and toString.
     */
    data class CourseEditableFooterInfo(
        private val recipeId: String,
        val name: String,
        val isSoldOut: Boolean,
        val isInteractionEnabled: Boolean,
        val servings: Int,
        val selection: EditableWeekRecipeSelectionInfo,
        val surchargeInfo: SurchargeInfo.Course,
    ) : ProductEditableFooterInfo

    data class AddonEditableFooterInfo(
        private val recipeId: String,
        val name: String,
        val isSoldOut: Boolean,
        val isInteractionEnabled: Boolean,
        val surchargeInfo: AddonSurchargeInfo,
        val subscriptionInfo: AddonSubscriptionInfo,
        val selection: EditableWeekRecipeSelectionInfo,
        val isLocked: Boolean,
    ) : ProductEditableFooterInfo
}
