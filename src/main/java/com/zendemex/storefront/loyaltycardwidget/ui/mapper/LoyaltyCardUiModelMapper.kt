/*
 * Declares the single operation that turns an addon, the current addon selections, extras, the
 * country and a skipped-or-donated flag into a loyalty card UI model.
 */
package com.zendemex.storefront.loyaltycardwidget.ui.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardUiModel

interface LoyaltyCardUiModelMapper {
    fun get(
        addon: Addon,
        selectedAddons: List<SelectedAddon>,
        extras: Extras,
        country: Country,
        isSkippedOrDonated: Boolean,
    ): LoyaltyCardUiModel
}
