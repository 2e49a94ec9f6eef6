package com.zendemex.core.betaprogram.ui

/**
 * The beta programme row as the data says: shown, with a "new" label until the customer opened it
 * once, or not shown.
 */
sealed class BetaProgramItem {
    data class Item(val showLabel: Boolean) : BetaProgramItem()

    data object None : BetaProgramItem()
}
