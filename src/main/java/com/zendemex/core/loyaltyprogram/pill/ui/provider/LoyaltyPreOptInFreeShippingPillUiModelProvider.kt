/*
 * Builds the free-shipping pill for the pre-opt-in state. It shares getContent's prefix and logo
 * choice with the post-opt-in provider, but uses a preOptin key and always adds the up chevron.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.provider

import com.zendemex.core.loyaltyprogram.pill.R
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyFreeShippingPillUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class LoyaltyPreOptInFreeShippingPillUiModelProvider(private val stringProvider: SimpleStringProvider) {

    fun get(isLoyaltyProgramRenamingEnabled: Boolean): LoyaltyFreeShippingPillUiModel {
        val (prefix, icon) = getContent(isLoyaltyProgramRenamingEnabled)
        // Example: renaming on resolves loyaltyProgram.preOptin.pill.freeShipping.description with
        // ic_rewards_logo.
        return LoyaltyFreeShippingPillUiModel(
            description = stringProvider.getString("$prefix.preOptin.pill.freeShipping.description"),
            hfIcon = icon,
            chevronIcon = R.drawable.ic_chevron_up_outline_16
        )
    }
}
