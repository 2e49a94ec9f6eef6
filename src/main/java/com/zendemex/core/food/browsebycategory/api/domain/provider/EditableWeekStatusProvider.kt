/*
 * Declares a provider that returns an observable stream of editable status for the week with the
 * given id.
 */
package com.zendemex.core.food.browsebycategory.api.domain.provider

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus

import io.reactivex.rxjava3.core.Observable

interface EditableWeekStatusProvider {

    fun get(weekId: String): Observable<EditableWeekStatus>
}
