/*
 * Wraps the Adjust SDK. initialize configures the SDK, calls Adjust.initSdk and sets global state,
 * trackEvent builds and sends events, and setEnabled switches tracking and Google DMA consent
 * sharing. When Usercentrics is in use, initialize delays the first session, and setEnabled ends
 * that delay once the user has acted on consent. The attribution and deferred deeplink callbacks
 * only notify AdjustInternalTrackingHelper, and push tokens are forwarded to Adjust whenever the
 * token stream emits.
 */
package com.zendemex.tracking.adjust

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.adjust.internal.AdjustInternalTrackingHelper
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

class AdjustWrapper(
    private val trackingDataCollector: TrackingDataCollector,
    private val pushNotificationTokenProvider: PushNotificationTokenProvider,
    private val adjustInternalTrackingHelper: AdjustInternalTrackingHelper,
    private val isUserInEEACountries: IsUserInEEACountries,
    private val userConsentActionProvider: UserConsentActionProvider,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val isUsercentricsEnabled: () -> Boolean,
) {

    /**
     * Subscription to the push token stream started in initialize.
     */
    private var pushTokenDisposable: Disposable? = null

    fun initialize(
        context: Context,
        appToken: String,
        isDebug: Boolean,
    ) {
        // Debug builds report to the Adjust sandbox environment, and all other builds report to
        // production.
        val adjustEnvironment = if (isDebug) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        AdjustConfig(context, appToken, adjustEnvironment, !isDebug).let {
            //Delay the first session while Usercentrics consent is in use
            if (isUsercentricsEnabled()) it.enableFirstSessionDelay()
            it.setOnAttributionChangedListener { attribution ->
                adjustInternalTrackingHelper.onAttributionReceivedFlag()
            }
            it.setOnDeferredDeeplinkResponseListener { uri ->
                adjustInternalTrackingHelper.onDeeplinkReceivedFlag()
                // Returning true lets the Adjust SDK open the deferred deeplink itself.
                true
            }
            Adjust.initSdk(it)

            //add user ID as external_id partner parameter
            val external_id = trackingDataCollector.getUserId()
            // This is set right after initSdk, so every event tracked afterwards carries the user
            // ID as a partner parameter.
            Adjust.addGlobalPartnerParameter("external_id", external_id)
            Timber.i("external_id $external_id")

            // Each emitted token is handed to Adjust.setPushToken through notNullLet; stream
            // errors are only logged.
            pushTokenDisposable = pushNotificationTokenProvider.getPushNotificationToken()
                .subscribe({
                    it.notNullLet {
                        Adjust.setPushToken(it, context)
                    }
                }, {
                    Timber.e(it, "Adjust can't setPushToken")
                })
        }
    }

    fun trackEvent(
        eventToken: String,
        callbackParams: Map<String, String>,
        partnerParams: Map<String, String>,
        revenueParams: Map<String, String>,
    ) {
        AdjustEvent(eventToken).also { adjustEvent ->
            with(callbackParams) {
                forEach { adjustEvent.addCallbackParameter(it.key, it.value) }
            }
            with(partnerParams) {
                forEach { adjustEvent.addPartnerParameter(it.key, it.value) }
            }
            // Revenue is set only when both "revenue" and "currency" are present and neither is
            // empty or the text "null", and "revenue" must parse as a Double. The commission group
            // is added whenever revenueParams is non-empty, even if no revenue was set. Example:
            // revenueParams {revenue=9.99, currency=EUR} with callbackParams {transactionId=T1}
            // gives setRevenue(9.99, "EUR") plus partner parameters commission_group=SALE and
            // orderId=T1.
            if (revenueParams.isNotEmpty()) {
                revenueParams[REVENUE]?.takeUnless { it == "null" || it.isEmpty() }?.let { revenue ->
                    revenueParams[CURRENCY]?.takeUnless { it == "null" || it.isEmpty() }?.let { currency ->
                        adjustEvent.setRevenue(revenue.toDouble(), currency)
                    }
                }

                //Revenue events get a commission group and order details
                adjustEvent.addPartnerParameter(COMMISSION_GROUP, "SALE")
                // Order ID and voucher code are read from callbackParams, not revenueParams.
                callbackParams[TRANSACTION_ID]?.takeUnless { it == "null" || it.isEmpty() }?.let {
                    adjustEvent.addPartnerParameter(ORDER_ID, it)
                }
                callbackParams[VOUCHER]?.takeUnless { it == "null" || it.isEmpty() }?.let {
                    adjustEvent.addPartnerParameter(VOUCHER_CODE, it)
                }
            }
        }.also { Adjust.trackEvent(it) }
    }

    fun setFirebaseAppInstanceId(firebaseAppInstanceId: String?) {
        // A null ID is ignored; otherwise it is added as a global partner parameter for later
        // events.
        firebaseAppInstanceId?.let {
            Adjust.addGlobalPartnerParameter(APP_INSTANCE_ID, it)
        }
    }

    fun setEnabled(enabled: Boolean) {
        Adjust.getDefaultInstance().let { adjust ->
            adjust.trackThirdPartySharing(getThirdPartySharing(enabled))
            if (enabled) {
                // The session ID arrives asynchronously from Firebase, so it can be attached after
                // enable() has already run.
                firebaseAnalyticsHelper.sessionId.addOnSuccessListener { sessionId ->
                    adjust.addGlobalPartnerParameter(
                        GA4_SESSION_ID,
                        sessionId.toString(),
                    )
                }
                adjust.enable()
            } else {
                // On disabling, the session ID is removed first so it is not attached to later
                // events.
                adjust.removeGlobalPartnerParameter(GA4_SESSION_ID)
                adjust.disable()
            }
            //End the first session delay once the user has made a consent choice
            if (userConsentActionProvider.hasUserTakenAction()) {
                adjust.endFirstSessionDelay()
            }
        }
    }

    fun processDeeplink(uri: Uri?, context: Context) = Adjust.processDeeplink(AdjustDeeplink(uri), context)

    private fun getThirdPartySharing(enabled: Boolean): AdjustThirdPartySharing {
        // All flags are sent as "1"/"0" strings. "eea" follows the user's region whatever the
        // consent, while ad_user_data and ad_personalization both follow enabled.
        return AdjustThirdPartySharing(true).apply {
            val isUserConsent = isUserConsent(enabled)
            addGranularOption("google_dma", "eea", isEEACountries())
            addGranularOption("google_dma", "ad_user_data", isUserConsent)
            addGranularOption(
                "google_dma",
                "ad_personalization",
                isUserConsent,
            )
        }
    }

    private fun isEEACountries(): String {
        return if (isUserInEEACountries.invoke()) "1" else "0"
    }

    private fun isUserConsent(enabled: Boolean) = if (enabled) "1" else "0"

    companion object {
        private const val REVENUE = "revenue"
        private const val CURRENCY = "currency"
        private const val COMMISSION_GROUP = "commission_group"
        private const val TRANSACTION_ID = "transactionId"
        private const val ORDER_ID = "orderId"
        private const val VOUCHER = "voucher"
        private const val VOUCHER_CODE = "vc"
        private const val APP_INSTANCE_ID = "app_instance_id"
        private const val GA4_SESSION_ID = "ga4_session_id"
    }
}
