package com.zendemex.domain.customerwallet.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.base.EditableMenuItem

/**
 * The wallet pill as an item of the editable week's list: its [pillInfo] and the [country] whose
 * currency its amounts are told in.
 */
data class WalletPillInfo(
    val pillInfo: PillInfo,
    val country: Country,
) : EditableMenuItem
