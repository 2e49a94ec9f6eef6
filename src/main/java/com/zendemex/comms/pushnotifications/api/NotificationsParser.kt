package com.zendemex.comms.pushnotifications.api

/**
 * Acts on the payload of a silent push (a CRM's "open data"), such as a link to open later.
 */
interface NotificationsParser {
    fun parse(openData: String)
}
