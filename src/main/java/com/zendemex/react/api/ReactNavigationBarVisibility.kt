package com.zendemex.react.api

import io.reactivex.rxjava3.core.Observable

/**
 * Whether JavaScript wants the native navigation bar shown.
 */
interface ReactNavigationBarVisibility {
    fun observe(): Observable<Boolean>
}
