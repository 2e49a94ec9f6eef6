package com.zendemex.features.menuviewinterface.ui.mapper

/**
 * Turns [I] into [O] for a week's menu overview.
 */
interface MenuViewInterfaceMapper<I, O> {
    fun apply(input: I): O
}
