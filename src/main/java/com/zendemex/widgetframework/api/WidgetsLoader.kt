/*
 * Streams the overall widget screen state for a given week over time.
 */
package com.zendemex.widgetframework.api

import io.reactivex.rxjava3.core.Observable

interface WidgetsLoader {
    fun observe(weekId: String): Observable<WidgetsState>
}
