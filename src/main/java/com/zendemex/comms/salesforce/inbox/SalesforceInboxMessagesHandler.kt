/*
 * Exposes the Salesforce inbox as Rx streams: one long-lived Observable of mapped messages, plus
 * Completables that delete messages, mark one read or mark all read. fetchMessages emits the SDK's
 * current list, then every list handed to a registered response listener, and starts a refresh.
 * Each list has its URLs checked before mapping. The mutating calls run SDK operations and then
 * request a refresh, so a fetch subscription receives the changed inbox. An atomic flag lets only
 * one refresh run at a time, and the fetch, delete and read-all streams send errors to the
 * channel-health tracker with SDK parameters.
 */
package com.zendemex.comms.salesforce.inbox

import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.inbox.api.InboxMessage
import com.zendemex.comms.inbox.api.InboxMessagesHandler
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.zendemex.comms.salesforce.uri.SalesforceInvalidUrlTracker
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import com.salesforce.marketingcloud.messages.inbox.InboxMessage as SalesforceInboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.exceptions.CompositeException

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class SalesforceInboxMessagesHandler(
    private val sfmcWrapper: SalesforceSdkWrapper,
    private val sfmcInboxMessageMapper: SalesforceInboxMessageMapper,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider,
    private val channelHealthTracker: ChannelHealthTracker,
    private val invalidUrlTracker: SalesforceInvalidUrlTracker
) : InboxMessagesHandler {

    /**
     * Set while an SDK inbox refresh is running and cleared in its callback. Refresh calls that
     * overlap are dropped, not queued.
     */
    private val isFetchInProgress = AtomicBoolean(false)

    override fun fetchMessages(): Observable<List<InboxMessage>> =
        Observable
            .create { emitter: ObservableEmitter<List<SalesforceInboxMessage>> ->
                sfmcWrapper.withPushModule { module ->
                    module.inboxMessageManager.apply {
                        // Send initial messages
                        emitter.onNext(messages)
                        // Register message change listener
                        val inboxResponseListener = InboxMessageManager.InboxResponseListener {
                            emitter.onNext(it)
                        }
                        // The listener is registered before the refresh below so that it can
                        // receive the refresh result.
                        registerInboxResponseListener(inboxResponseListener)
                        Timber.tag("SFMC").v("Inbox messages refresh from subscription")
                        // This goes through the guarded refreshMessages, so no new refresh starts
                        // if one is already running.
                        refreshMessages()
                        // Dispose message change listener subscription when downstream subscription is disposed
                        emitter.setCancellable {
                            unregisterInboxResponseListener(inboxResponseListener)
                        }
                    }
                }
            }.map {
                Timber.d("SalesForce messages: ${it.size}")
                // The validation result is not used here, so messages are mapped whatever it
                // finds.
                it.forEach { message ->
                    checkUrlValidity(message)
                }
                sfmcInboxMessageMapper.mapMessages(it)
            }.trackHealth(ChannelHealthTrackerActions::FetchingInboxError)

    override fun refreshMessages() {
        // compareAndSet lets one caller through at a time. For example, two quick calls see false
        // and then true, and the second returns at once.
        if (!isFetchInProgress.compareAndSet(false, true)) return
        sfmcWrapper.withPushModule { module ->
            module.inboxMessageManager.apply {
                // The success flag is ignored: the in-progress flag is cleared on every callback,
                // whether the refresh succeeded or not.
                refreshInbox { success ->
                    Timber.tag("SFMC").v("Inbox refresh, got: ${messages.size} messages")
                    isFetchInProgress.set(false)
                }
            }
        }
    }

    private fun checkUrlValidity(message: SalesforceInboxMessage) {
        invalidUrlTracker.validateAndTrack(message.url(), ChannelHealthTrackerActions::InvalidInboxUrl)
    }

    override fun deleteMessages(messageIds: Collection<String>): Completable {
        // An empty collection completes at once without touching the SDK or starting a refresh.
        if (messageIds.isEmpty()) return Completable.complete()

        // The Observable emits no items. doOnEach runs refreshMessages on each notification, which
        // here means once on completion, or once on error.
        return Observable
            .create { emitter: ObservableEmitter<Unit> ->
                sfmcWrapper.withPushModule { module ->
                    messageIds.forEach {
                        module.inboxMessageManager.deleteMessage(it)
                    }
                    // Completion is signalled only after deleteMessage has been called for every
                    // id.
                    emitter.onComplete()
                }
            }.doOnEach { refreshMessages() }
            .trackHealth(ChannelHealthTrackerActions::DeletingInboxError)
            .ignoreElements()
    }

    /**
     * Follows the same shape as deleteMessages: an item-less Observable, a refresh on completion
     * or error, health tracking, then ignoreElements to yield a Completable.
     */
    override fun readAllMessages(): Completable =
        Observable
            .create { emitter: ObservableEmitter<Unit> ->
                sfmcWrapper.withPushModule { module ->
                    module.inboxMessageManager.markAllMessagesRead()
                    emitter.onComplete()
                }
            }.doOnEach { refreshMessages() }
            .trackHealth(ChannelHealthTrackerActions::ReadingAllInboxError)
            .ignoreElements()

    /**
     * Marks one message read (an opened inbox link's); like readAllMessages, the inbox is refreshed afterwards.
     */
    override fun readMessage(messageId: String): Completable =
        Observable
            .create { emitter: ObservableEmitter<Unit> ->
                sfmcWrapper.withPushModule { module ->
                    module.inboxMessageManager.setMessageRead(messageId)
                    emitter.onComplete()
                }
            }.doOnEach { refreshMessages() }
            .ignoreElements()

    /**
     * Adds a doOnError side effect only; the error still reaches downstream unchanged.
     */
    private fun <T : Any> Observable<T>.trackHealth(
        action: (Map<String, Any>, Map<String, Any>) -> ChannelHealthTrackerActions
    ): Observable<T> = this.doOnError {
        // A CompositeException is expanded so each inner throwable gets its own line; for example,
        // two causes give two lines.
        val throwableDescription = if (it is CompositeException) {
            it.exceptions.joinToString("\n") { throwable -> throwable.toString() }
        } else {
            it.toString()
        }
        val sdkMap = salesforceAnalyticsParamsProvider.getSdkParamMap()
        val errorMap = mapOf("throwable" to throwableDescription)
        // The action factory is invoked only when the tracker's flag allows it. The maps above are
        // still built on every error.
        channelHealthTracker.executeIfFlagEnabled {
            action(sdkMap, errorMap)
        }
    }
}
