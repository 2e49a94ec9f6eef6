package com.zendemex.core.customerwallet.api.mapper

import com.zendemex.support.presentation.model.UiModel

/**
 * Turns a wallet pill result into the pill's UI model.
 */
interface WalletPillMapper<T> {
    fun toUiModel(input: T): UiModel
}
