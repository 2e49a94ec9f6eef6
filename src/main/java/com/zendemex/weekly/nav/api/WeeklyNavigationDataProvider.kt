package com.zendemex.weekly.nav.api

import io.reactivex.rxjava3.core.Observable

/**
 * The weeks of the current subscription for the weekly navigation, again after each change.
 */
interface WeeklyNavigationDataProvider {
    fun observe(): Observable<WeeklyNavModel>
}
