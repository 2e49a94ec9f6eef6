package com.zendemex.food.savedpilll.api.domain.flag

import io.reactivex.rxjava3.core.Observable

/**
 * Whether the controls of a week's selection take taps: not while a change of it is being saved.
 */
interface SaveStateComponent {
    fun observeInteractionsEnabled(weekId: String): Observable<Boolean>
}
