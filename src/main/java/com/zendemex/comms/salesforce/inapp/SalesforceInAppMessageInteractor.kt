/*
 * Holds back Salesforce in-app messages until the app allows them, and reports display, CTA click
 * and dismissal as CRM analytics events. The SDK calls shouldShowMessage before it shows a
 * message. When showing is postponed, that call stores the message id so displayPostponedMessage
 * can later ask the SDK to show it. didShowMessage, didInAppCtaClicked and didCloseMessage share
 * the current message id through fields, and a close counts as a dismissal only when no click was
 * recorded for that id. The constructor registers this object as the SDK listener only when the
 * initializer feature flag is off.
 */
package com.zendemex.comms.salesforce.inapp

import android.app.PendingIntent
import android.content.Context

import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.inapp.api.InAppMessagesHandler
import com.zendemex.comms.inapp.api.analytics.CrmInAppTracker
import com.zendemex.comms.pushnotifications.api.NotificationUiConfig
import com.zendemex.comms.salesforce.SalesforcePendingIntentFactory
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import com.salesforce.marketingcloud.messages.iam.InAppMessage
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager

import timber.log.Timber

class SalesforceInAppMessageInteractor(
    private val sfmcWrapper: SalesforceSdkWrapper,
    private val analytics: CrmInAppTracker,
    private val intentFactory: SalesforcePendingIntentFactory,
    private val notificationUiConfig: NotificationUiConfig,
    private val inAppMessageInitializerFeatureFlag: InAppMessageInitializerFeatureFlag
) : InAppMessagesHandler,
    InAppMessageManager.EventListener {

    /**
     * Starts false, so any message the SDK offers is refused until displayPostponedMessage is
     * called.
     */
    private var shouldShowMessage: Boolean = false
    private var scheduledMessageId: String = ""
    private var shownMessageId: String = ""
    private var clickedMessageId: String = ""
    /**
     * Ids already shown through displayPostponedMessage. Entries are never removed, so each
     * scheduled id is re-shown at most once per instance.
     */
    private var displayedMessageIds: MutableSet<String> = mutableSetOf()

    init {
        if (!inAppMessageInitializerFeatureFlag.isEnabled) {
            sfmcWrapper.withPushModule { pushModule ->
                pushModule.inAppMessageManager.apply {
                    setStatusBarColor(notificationUiConfig.statusBarColor)
                    setInAppMessageListener(this@SalesforceInAppMessageInteractor)
                }
            }
        }
    }

    override fun postponeMessages() {
        Timber.d("Setting to postpone in-app message")
        shouldShowMessage = false
    }

    override fun displayPostponedMessage(): Boolean {
        Timber.d("Checking if there is postpone in-app message")
        val wasInAppMessageDisplayed: Boolean
        // Showing is allowed from here on, even when nothing is waiting, so later SDK messages
        // pass shouldShowMessage directly.
        shouldShowMessage = true
        if (scheduledMessageId.isBlank()) return false
        if (displayedMessageIds.contains(scheduledMessageId)) return false
        displayedMessageIds.add(scheduledMessageId)
        sfmcWrapper.withPushModule { pushModule ->
            Timber.d("Displaying in-app message")
            pushModule.inAppMessageManager.showMessage(scheduledMessageId)
        }
        wasInAppMessageDisplayed = true
        return wasInAppMessageDisplayed
    }

    override fun shouldShowMessage(message: InAppMessage): Boolean {
        // The id is stored on every call, whether or not the message is allowed, so a refused
        // message can be shown later by displayPostponedMessage.
        scheduledMessageId = message.id()
        return shouldShowMessage
    }

    override fun didShowMessage(message: InAppMessage) {
        // Clearing the scheduled id stops displayPostponedMessage from re-showing a message the
        // SDK has already displayed.
        scheduledMessageId = ""
        shownMessageId = message.id()
        analytics.sendInAppMessageDisplayedEvent(buildCrmIdentifier(message.id()))
    }

    /**
     * Tracks CTA in-app message clicks.
     */
    fun didInAppCtaClicked(context: Context, url: String): PendingIntent {
        Timber.d("CTA handled from Salesforce's InApp message, $url")
        // Copying the shown id here lets didCloseMessage tell a clicked message from a dismissed
        // one.
        clickedMessageId = shownMessageId
        analytics.sendInAppClickedEvent(
            buildCrmIdentifier(clickedMessageId)
        )
        return intentFactory.buildIntentForInAppUrl(context, url)
    }

    override fun didCloseMessage(message: InAppMessage) {
        // if the message was displayed, but not clicked, we send a dismissed event.
        if (shownMessageId != clickedMessageId) {
            analytics.sendInAppDismissedEvent(
                buildCrmIdentifier(message.id())
            )
        }
        // Resetting the shown id means the next message starts with no shown id.
        shownMessageId = ""
    }

    /**
     * In-app identifiers here always carry a null request id. Inbox identifiers instead read it by
     * reflection.
     */
    private fun buildCrmIdentifier(messageId: String): CrmMessageIdentifier = CrmMessageIdentifier(
        messageId = messageId,
        requestId = null,
        messageProvider = CrmMessageIdentifier.MessageProvider.SALESFORCE
    )
}
