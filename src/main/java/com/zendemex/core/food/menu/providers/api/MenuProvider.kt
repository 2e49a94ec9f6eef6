package com.zendemex.core.food.menu.providers.api

import com.zendemex.domain.menu.model.Menu
import io.reactivex.rxjava3.core.Observable

/**
 * The current subscription's menu of a week. With [retainOnErrors] the stream stays open and emits
 * each new menu; without it, only the first.
 */
interface MenuProvider {
    fun observeMenu(
        weekId: String,
        retainOnErrors: Boolean = true,
        forceFetch: Boolean = false
    ): Observable<Menu>
}
