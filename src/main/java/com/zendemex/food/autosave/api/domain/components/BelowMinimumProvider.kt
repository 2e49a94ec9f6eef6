/*
 * Declares a per-week stream that reports whether the meal selection falls short of a minimum.
 */
package com.zendemex.food.autosave.api.domain.components

import com.zendemex.food.autosave.api.domain.model.MealsBelowMinimum
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Observable

interface BelowMinimumProvider {
    fun observe(weekId: WeekId): Observable<MealsBelowMinimum>
}
