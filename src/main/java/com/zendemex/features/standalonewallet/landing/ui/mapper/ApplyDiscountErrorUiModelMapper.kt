package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.features.standalonewallet.landing.ui.model.ApplyDiscountErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/** The message shown when a benefit could not replace the week's discount. */
class ApplyDiscountErrorUiModelMapper(
    private val stringProvider: StringProvider,
) {
    fun apply(): ApplyDiscountErrorUiModel =
        ApplyDiscountErrorUiModel(stringProvider.getString("wallet.standalone.error"))
}
