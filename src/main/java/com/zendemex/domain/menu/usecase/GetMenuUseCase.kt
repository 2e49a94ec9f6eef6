package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Menu
import com.zendemex.usecase.ObservableUseCase

/**
 * The menu of week [Params.weekId] of subscription [Params.subscriptionId]; [Params.shouldFetch]
 * asks the backend again instead of the menu in memory.
 */
interface GetMenuUseCase : ObservableUseCase<GetMenuUseCase.Params, Menu> {
    data class Params(
        val subscriptionId: String,
        val weekId: String,
        val shouldFetch: Boolean = false
    )
}
