package com.zendemex.web.api

import javax.inject.Inject

/**
 * Builds the script that hands a [MobileAppAction] to a web page: a `mobileAppAction` event on the
 * page's window, with the action's name as the event's detail.
 */
class MobileActionEventBuilder @Inject constructor() {
    fun create(action: MobileAppAction): String =
        "window.dispatchEvent(new CustomEvent('$EVENT_NAME', { detail: { action: '${action.actionValue}' } }));"

    private companion object {
        const val EVENT_NAME = "mobileAppAction"
    }
}
