/*
 * Write side of the scroll channel, where callers push each new scroll position.
 */
package com.zendemex.raf.component.api

import com.zendemex.raf.component.api.model.ScrollEvent

interface RaFNudgeComponentScrollPublisher {
    fun publish(scrollEvent: ScrollEvent)
}
