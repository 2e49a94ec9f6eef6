package com.zendemex.domain.reactivation.tracking

/**
 * An analytics event of the reactivation screens: its [name], [action] and [label], and the
 * [extraFields] it adds to the event's parameters.
 */
interface ReactivationEvent {
    val name: String
    val action: String
    val label: String
    val extraFields: Map<String, Any>
}
