/*
 * Declares a provider that is called like a function and emits a single WeekId through an RxJava
 * Single.
 */
package com.zendemex.weekly.nav.api

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

@Deprecated("To be replaced, this is temporary")
interface WeeklyNavigationNextEditableWeekProvider {
    operator fun invoke(): Single<WeekId>
}
