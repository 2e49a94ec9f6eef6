/*
 * Functional interface, so a lambda can supply the number of people for a week.
 */
package com.zendemex.food.editableordersummary.domain.provider

import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single

fun interface NumberOfPeopleProvider {
    fun provideNumberOfPeople(weekId: WeekId): Single<Int>
}
