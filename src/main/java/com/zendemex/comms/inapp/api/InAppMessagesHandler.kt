package com.zendemex.comms.inapp.api

/**
 * A CRM that shows in-app messages. Messages arriving while the app cannot show them are postponed;
 * [displayPostponedMessage] shows the one held back and answers whether there was one.
 */
interface InAppMessagesHandler {
    fun postponeMessages()
    fun displayPostponedMessage(): Boolean
}
