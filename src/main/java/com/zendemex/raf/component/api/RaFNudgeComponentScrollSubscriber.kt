/*
 * Read side of the scroll channel, which exposes scroll positions as an Observable stream.
 */
package com.zendemex.raf.component.api

import com.zendemex.raf.component.api.model.ScrollEvent
import io.reactivex.rxjava3.core.Observable

interface RaFNudgeComponentScrollSubscriber {
    fun observe(): Observable<ScrollEvent>
}
