/*
 * Builds the free-shipping pill for the post-opt-in state. getContent picks the key prefix and
 * logo from the renaming flag, and no chevron is set.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.provider

import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class LoyaltyPostOptInFreeShippingPillUiModelProvider(
    private val stringProvider: SimpleStringProvider
) {

    fun get(isLoyaltyProgramRenamingEnabled: Boolean): LoyaltyFreeShippingPillUiModel {
        // Example: renaming off resolves zendemexPlus.postOptin.pill.freeShipping.description with
        // ic_rewards_small_logo.
        val (prefix, icon) = getContent(isLoyaltyProgramRenamingEnabled)
        return LoyaltyFreeShippingPillUiModel(
            description = stringProvider.getString("$prefix.postOptin.pill.freeShipping.description"),
            hfIcon = icon,
            chevronIcon = null
        )
    }
}
