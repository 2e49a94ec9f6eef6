package com.zendemex.domain.customerwallet.mapper

import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/** Reads a week's benefits, for a delivery in [state], as the week's [WalletInfo]. */
fun interface DeliveryBenefitsMapper {
    fun apply(
        deliveryBenefits: DeliveryBenefits,
        state: DeliveryDate.State,
        country: Country,
        isRenameEnabled: Boolean,
        hfMeta: BenefitsConfig
    ): WalletInfo
}
