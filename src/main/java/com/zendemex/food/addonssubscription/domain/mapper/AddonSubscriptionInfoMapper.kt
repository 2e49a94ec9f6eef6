/*
 * Copies the params one to one into AddonSubscriptionInfo under other names: localQuantity becomes
 * quantityChosen, originalSelection preselectedQuantity, isMandatory isPreSelectable, and
 * isInteractionsEnabled isEnabled.
 */
package com.zendemex.food.addonssubscription.domain.mapper

import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.usecase.Mapper

class AddonSubscriptionInfoMapper : Mapper<AddonSubscriptionInfoMapperParams, AddonSubscriptionInfo> {
    override fun apply(input: AddonSubscriptionInfoMapperParams): AddonSubscriptionInfo = AddonSubscriptionInfo(
        quantityChosen = input.localQuantity,
        preselectedQuantity = input.originalSelection,
        isPreSelectable = input.isMandatory,
        addonSubscriptionDate = input.addonSubscriptionDate,
        isSoldOut = input.isSoldOut,
        isEnabled = input.isInteractionsEnabled
    )
}
