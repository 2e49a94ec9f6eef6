/*
 * Turns health actions reported by the CRM channels into analytics events sent through the
 * Firebase event processor, but only while the channel-health feature flag is on.
 * executeIfFlagEnabled checks the flag, builds the action from the caller's callback and picks a
 * sender by the action's type. Each sender fixes a category and action name and passes the
 * action's sdk and logs maps to logEvent. logEvent builds a ChannelHealthEvent, adds the current
 * customer, country, app version and OS version, and hands it to the processor.
 */
package com.zendemex.comms.crm.analytics

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.system.services.SystemHelper
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

internal class DefaultChannelHealthTracker(
    @FirebaseEventProcessor private val firebaseEventProcessor: TrackingEventProcessor,
    private val buildConfigProvider: BuildConfigProvider,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
    private val systemHelper: SystemHelper,
    private val channelHealthFeatureFlag: ChannelHealthFeatureFlag
) : ChannelHealthTracker {

    /**
     * The callback is invoked only after the flag check passes, so when the flag is off the action
     * is never built and nothing is tracked.
     */
    override fun executeIfFlagEnabled(callback: () -> ChannelHealthTrackerActions) {
        if (!channelHealthFeatureFlag.isEnabled()) return
        // Each branch hands the action to one sender; the senders differ only in the category and
        // action strings they attach.
        when (val action = callback()) {
            is ChannelHealthTrackerActions.SDKSetupFailure -> sendSDKSetupFailure(action)
            is ChannelHealthTrackerActions.SDKLog -> sendSDKLog(action)
            is ChannelHealthTrackerActions.GdprDetected -> sendGdprDetected(action)
            is ChannelHealthTrackerActions.GdprError -> sendGdprError(action)
            is ChannelHealthTrackerActions.InvalidCrmNotification -> sendInvalidCrmNotificationEvent(action)
            is ChannelHealthTrackerActions.InvalidUrlNotification -> sendInvalidUrlNotificationEvent(action)
            is ChannelHealthTrackerActions.InvalidUrlInApp -> sendInvalidUrlInAppEvent(action)
            is ChannelHealthTrackerActions.InboxCountError -> sendInboxCountErrorEvent(action)
            is ChannelHealthTrackerActions.FetchingInboxError -> sendFetchingInboxErrorEvent(action)
            is ChannelHealthTrackerActions.DeletingInboxError -> sendDeletingInboxErrorEvent(action)
            is ChannelHealthTrackerActions.ReadingAllInboxError -> sendReadingAllInboxErrorEvent(action)
            is ChannelHealthTrackerActions.InvalidInboxUrl -> sendInvalidInboxUrlEvent(action)
        }
    }

    /**
     * SDK setup failure, GDPR detected and GDPR error all share the crmSetup category and are told
     * apart by their action name.
     */
    private fun sendSDKSetupFailure(action: ChannelHealthTrackerActions.SDKSetupFailure) {
        logEvent(
            category = "crmSetup",
            action = "setupFailure",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    /**
     * Vendor SDK errors get their own crmVendorLog category, separate from the setup-related
     * senders.
     */
    private fun sendSDKLog(action: ChannelHealthTrackerActions.SDKLog) {
        logEvent(
            category = "crmVendorLog",
            action = "sdkError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendGdprDetected(action: ChannelHealthTrackerActions.GdprDetected) {
        logEvent(
            category = "crmSetup",
            action = "crmGdprDetected",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendGdprError(action: ChannelHealthTrackerActions.GdprError) {
        logEvent(
            category = "crmSetup",
            action = "crmGdprError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendInvalidCrmNotificationEvent(action: ChannelHealthTrackerActions.InvalidCrmNotification) {
        logEvent(
            category = "notificationChannel",
            action = "invalidNotification",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    /**
     * The action name invalidURL is reused by the notification, in-app and inbox senders, so only
     * the category separates a bad notification URL from a bad in-app or inbox URL.
     */
    private fun sendInvalidUrlNotificationEvent(action: ChannelHealthTrackerActions.InvalidUrlNotification) {
        logEvent(
            category = "notificationChannel",
            action = "invalidURL",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendInvalidUrlInAppEvent(action: ChannelHealthTrackerActions.InvalidUrlInApp) {
        logEvent(
            category = "inAppChannel",
            action = "invalidURL",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    /**
     * The four inbox senders share the inboxChannel category. Each failing inbox operation (count,
     * fetch, delete, read-all) gets its own action name, and invalidURL marks bad inbox links.
     */
    private fun sendInboxCountErrorEvent(action: ChannelHealthTrackerActions.InboxCountError) {
        logEvent(
            category = "inboxChannel",
            action = "inboxCountError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendFetchingInboxErrorEvent(action: ChannelHealthTrackerActions.FetchingInboxError) {
        logEvent(
            category = "inboxChannel",
            action = "fetchingInboxError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendDeletingInboxErrorEvent(action: ChannelHealthTrackerActions.DeletingInboxError) {
        logEvent(
            category = "inboxChannel",
            action = "deletingInboxError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendReadingAllInboxErrorEvent(action: ChannelHealthTrackerActions.ReadingAllInboxError) {
        logEvent(
            category = "inboxChannel",
            action = "readingAllInboxError",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    private fun sendInvalidInboxUrlEvent(action: ChannelHealthTrackerActions.InvalidInboxUrl) {
        logEvent(
            category = "inboxChannel",
            action = "invalidURL",
            sdk = action.sdk,
            logs = action.logs
        )
    }

    /**
     * This is the common path for every sender: sdk and logs are handed to the event as given, and
     * the event is tracked at once.
     */
    private fun logEvent(
        category: String,
        action: String,
        sdk: Map<String, Any>,
        logs: Map<String, Any>
    ) {
        val event = createChannelEvent(
            category = category,
            action = action,
            sdk = sdk,
            logs = logs
        )
        firebaseEventProcessor.track(event)
    }

    /**
     * Customer, country, app version and OS version are read each time an event is built. Every
     * event therefore carries the values current when it is tracked, not those from when this
     * tracker was constructed.
     */
    private fun createChannelEvent(
        category: String,
        action: String,
        sdk: Map<String, Any>,
        logs: Map<String, Any>
    ) = ChannelHealthEvent(
        customer = customerRepository.readCustomer(),
        country = countryProvider.getCountry(),
        category = category,
        action = action,
        logs = logs,
        applicationVersion = buildConfigProvider.versionName,
        osVersion = systemHelper.osVersionName,
        sdk = sdk
    )
}
