/*
 * Holds two PublishSubjects, one of week ids and one of strings; subscribers only receive values
 * emitted after they subscribe.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.api

import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject

class MyMenuPublisher @Inject constructor() {
    val viewMenuClickSubject: Subject<WeekId> = PublishSubject.create()
    val mealChoiceDoneSubject: Subject<String> = PublishSubject.create()
}
