package com.zendemex.food.savedpilll.api.domain.flag

import io.reactivex.rxjava3.core.Observable

/**
 * The save state of each week's selection, now and after every change.
 */
interface MenuSelectionStatusComponent {
    fun observe(weekId: String): Observable<SaveState>
    fun update(state: SaveState, weekId: String)
}
