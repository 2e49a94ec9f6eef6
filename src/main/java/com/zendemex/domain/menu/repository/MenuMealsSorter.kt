package com.zendemex.domain.menu.repository

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Completable

/**
 * Puts a week's menu back in its sorted order after a selection was saved (during editing the meals keep their
 * places, so a meal does not jump while it is being chosen).
 */
interface MenuMealsSorter {
    fun sort(weekId: WeekId): Completable
}
