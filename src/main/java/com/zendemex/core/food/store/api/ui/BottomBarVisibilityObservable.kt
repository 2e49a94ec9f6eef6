/*
 * Returns an RxJava Observable of BottomBarVisibility values when invoked as a function.
 */
package com.zendemex.core.food.store.api.ui

import io.reactivex.rxjava3.core.Observable

interface BottomBarVisibilityObservable {
    operator fun invoke(): Observable<BottomBarVisibility>
}
