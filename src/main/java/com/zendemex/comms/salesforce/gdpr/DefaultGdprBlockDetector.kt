/*
 * Gates a callback on the GDPR privacy mode of the Salesforce SDK. For an authenticated user with
 * the unblocking flag on, when GdprUnblocker reports a block, the server is asked whether the user
 * was GDPR-deleted before the callback runs. The request is built from the stored customer, the
 * CRM identification and device details. It runs on the io scheduler and delivers on the main
 * thread. A not-deleted answer clears the local block and then runs the callback. A deleted answer
 * or an error only emits a channel-health event, and the callback does not run.
 */
package com.zendemex.comms.salesforce.gdpr

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.zendemex.comms.salesforce.gdpr.model.GdprUser
import com.zendemex.comms.salesforce.gdpr.model.GdprUserRequest
import com.zendemex.comms.salesforce.gdpr.repository.GdprRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.system.services.SystemHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class DefaultGdprBlockDetector(
    private val gdprUnblocker: GdprUnblocker,
    private val gdprRepository: GdprRepository,
    private val customerRepository: CustomerRepository,
    private val buildConfigProvider: BuildConfigProvider,
    private val systemHelper: SystemHelper,
    private val crmIdentificationProvider: CrmIdentificationProvider,
    private val userSessionState: UserSessionState,
    private val featureFlag: FeatureFlagProvider,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider,
    private val channelHealthTracker: ChannelHealthTracker
) {
    /**
     * Collects the GDPR status subscriptions created in unblockUserAndRun.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun getCustomer(): Customer = customerRepository.readCustomer()

    /**
     * The callback runs synchronously in three cases: the session is unauthenticated, the flag is
     * off, or the user is not blocked. Otherwise this method returns at once, and the callback
     * runs later on the main thread only if the server reports the user as not deleted. Callers
     * must not assume the callback has run when this returns.
     */
    fun unblockUserAndRun(callback: () -> Unit) {
        val isAuthenticated = userSessionState.isAuthenticated()
        if (isAuthenticated) {
            val isGdprUnblockingEnable = featureFlag.isEnabled(GDPR_UNBLOCKING_FLAG)
            if (isGdprUnblockingEnable) {
                if (!gdprUnblocker.isBlocked()) {
                    callback()
                    return
                }

                // isBlocked has just read this same file, so the file is read twice. The raw
                // contents are sent so the server sees the SDK's current privacy mode.
                val sdkPrivacyMode = gdprUnblocker.getContentsOfPrivacyFile()
                // Arguments are evaluated eagerly, so getCustomer and buildGdprRequest run on the
                // calling thread. subscribeOn moves only the network call to io.
                val privacyModeDisposable: Disposable = gdprRepository.getGdprStatus(
                    buildGdprRequest(getCustomer(), sdkPrivacyMode)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            if (!response.isGdprDeleted) {
                                // Unblock runs before the callback, so the callback sees the
                                // privacy file and preference already removed.
                                gdprUnblocker.unblock()
                                callback()
                            } else {
                                // A deleted user stays blocked and the callback is dropped.
                                sendGdprDetectedEvent(response)
                            }
                        },
                        {
                            // An error also drops the callback and leaves the local block in
                            // place.
                            Timber.tag(SDK_TAG).e(it)
                            sendGdprErrorEvent(it)
                        }
                    )
                compositeDisposable.add(privacyModeDisposable)
            } else {
                callback()
            }
        } else {
            callback()
        }
    }

    /**
     * The action is passed as a lambda to executeIfFlagEnabled, which decides whether it runs. The
     * response's toString is logged under PARAM_GDPR_RESPONSE.
     */
    private fun sendGdprDetectedEvent(response: GdprUser) {
        channelHealthTracker.executeIfFlagEnabled {
            ChannelHealthTrackerActions.GdprDetected(
                sdk = salesforceAnalyticsParamsProvider.getSdkParamMap(),
                logs = mapOf(
                    PARAM_GDPR_RESPONSE to response.toString()
                )
            )
        }
    }

    /**
     * Same shape as the detected event, but it logs the throwable's toString instead of a server
     * response.
     */
    private fun sendGdprErrorEvent(throwable: Throwable) {
        channelHealthTracker.executeIfFlagEnabled {
            ChannelHealthTrackerActions.GdprError(
                sdk = salesforceAnalyticsParamsProvider.getSdkParamMap(),
                logs = mapOf(
                    PARAM_GDPR_RESPONSE to throwable.toString()
                )
            )
        }
    }

    /**
     * getCrmIdentification is called once per field. A null deviceId becomes an empty string,
     * while the SDK name and version are passed as returned.
     */
    private fun buildGdprRequest(customer: Customer, sdkPrivacyMode: String): GdprUserRequest {
        return GdprUserRequest(
            uuid = customer.uuid,
            os = PLATFORM_ANDROID,
            deviceId = crmIdentificationProvider.getCrmIdentification().deviceId.orEmpty(),
            osVersion = systemHelper.getOsVersionName(),
            appVersion = buildConfigProvider.versionName,
            sdk = crmIdentificationProvider.getCrmIdentification().crmSdkName,
            sdkVersion = crmIdentificationProvider.getCrmIdentification().crmSdkVersion,
            sdkPrivacyMode = sdkPrivacyMode
        )
    }

    private companion object {
        /**
         * Key checked in unblockUserAndRun. When this flag is off, authenticated users skip the
         * GDPR check entirely.
         */
        private const val GDPR_UNBLOCKING_FLAG = "unblocking_sfmc_sdk_crmengine"
        private const val SDK_TAG = "SFMC"
        private const val PARAM_GDPR_RESPONSE = "response"
        private const val PLATFORM_ANDROID = "Android"
    }
}
