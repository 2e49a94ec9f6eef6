package com.zendemex.comms.inbox.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * A CRM's inbox: its messages now and after each refresh, and the changes the customer makes.
 */
interface InboxMessagesHandler {
    fun fetchMessages(): Observable<List<InboxMessage>>
    fun refreshMessages()
    fun deleteMessages(messageIds: Collection<String>): Completable
    fun readAllMessages(): Completable
    fun readMessage(messageId: String): Completable
}
