/*
 * Forwards postpone and display to every bound in-app handler and logs how many postponed messages
 * were shown.
 */
package com.zendemex.comms.inapp

import com.zendemex.comms.inapp.api.InAppFeatureInteractor
import com.zendemex.comms.inapp.api.InAppMessagesHandler
import javax.inject.Inject
import timber.log.Timber

/**
 * Passes postpone and display to every CRM's in-app handler.
 */
class DefaultInAppFeatureInteractor @Inject constructor(
    private val handlers: Set<@JvmSuppressWildcards InAppMessagesHandler>,
) : InAppFeatureInteractor {

    override fun postponeMessages() {
        // With no handlers bound the set is empty and nothing happens.
        handlers.forEach { it.postponeMessages() }
    }

    override fun displayMessages() {
        // count calls the predicate on every handler; for example, three handlers with one message
        // held back log 1.
        val shown = handlers.count { it.displayPostponedMessage() }
        Timber.tag("InApp").v("Displayed %d postponed in-app messages", shown)
    }
}
