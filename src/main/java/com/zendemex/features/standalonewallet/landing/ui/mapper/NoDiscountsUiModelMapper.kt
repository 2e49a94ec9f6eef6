/*
 * Produces the empty-state model for a wallet with no discounts, pairing a fixed wallet icon with
 * a localised title and description.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.features.standalonewallet.R
import com.zendemex.features.standalonewallet.landing.ui.model.NoDiscountsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class NoDiscountsUiModelMapper(
    private val stringProvider: StringProvider,
) {
    /**
     * Strings are resolved again on each call.
     */
    internal fun apply(): NoDiscountsUiModel = NoDiscountsUiModel(
        iconRes = R.drawable.wallet,
        title = stringProvider.getString("wallet.noDiscount.title"),
        description = stringProvider.getString("wallet.noDiscount.description"),
    )
}
