/*
 * Functional interface, so a lambda can supply the maximum meal size for a week.
 */
package com.zendemex.food.editableordersummary.domain.provider

import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single

fun interface GetMaxMealSizeProvider {

    fun provide(weekId: WeekId): Single<Int>
}
