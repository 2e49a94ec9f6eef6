package com.zendemex.tracking

import timber.log.Timber
import javax.inject.Inject

/**
 * Runs every rule over an event; an event breaking any rule is not sent. Rules: the event has a name,
 * and no parameter has a blank name.
 */
class AnalyticsEventValidatorChain @Inject constructor() {

    private val validators: List<Pair<String, (AnalyticsEvent) -> Boolean>> = listOf(
        "event name is blank" to { event -> event.eventName.isNotBlank() },
        "a parameter name is blank" to { event -> event.parameters.keys.none { it.isBlank() } },
    )

    fun validateAll(event: AnalyticsEvent): Boolean {
        val broken = validators.filterNot { (_, rule) -> rule(event) }.map { it.first }
        if (broken.isNotEmpty()) Timber.w("Invalid analytics event %s: %s", event.eventName, broken)
        return broken.isEmpty()
    }
}
