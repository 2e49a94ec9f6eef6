/*
 * Defines a closed set of event types, each a data class holding two String-keyed maps, sdk and
 * logs, that default to empty, so a caller can pass either, both or neither. Because the parent is
 * sealed, a when expression over these types can be exhaustive without an else branch.
 */
package com.zendemex.comms.crm.api.analytics

/**
 * To keep track of channel health and SDK errors
 */
sealed class ChannelHealthTrackerActions {
    /**
     * Every subtype has this same shape, so the generated equals and copy work on both maps by
     * content; for example, two instances built with no arguments are equal.
     */
    data class GdprDetected(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class GdprError(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class InvalidInboxUrl(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class FetchingInboxError(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class ReadingAllInboxError(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class InboxCountError(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class DeletingInboxError(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class InvalidUrlNotification(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class InvalidUrlInApp(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class SDKSetupFailure(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    data class InvalidCrmNotification(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
    /**
     * Its name marks no error or invalid input, yet it carries the same two maps as its siblings.
     */
    data class SDKLog(val sdk: Map<String, Any> = emptyMap(), val logs: Map<String, Any> = emptyMap()) : ChannelHealthTrackerActions()
}
