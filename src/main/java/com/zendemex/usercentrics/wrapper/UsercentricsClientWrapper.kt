/*
 * Links the Usercentrics consent SDK to the app's tracking. When the feature flag is on,
 * initialize starts the SDK; otherwise it grants Firebase consent directly. collectConsent and
 * showSecondBanner wait until the SDK is ready and show a banner layer, while applyAllConsent
 * turns an older stored tracking preference into a single accept-all or deny-all. Every path ends
 * in applyConsent, which records that the user acted, may send a Snowplow event, switches tracking
 * for the three known template ids and then runs the caller's callback. The class keeps no mutable
 * fields and stores its flags only in shared preferences.
 */
package com.zendemex.usercentrics.wrapper

import android.content.Context
import android.util.Base64
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.DataTrackingTrackingHelper
import com.zendemex.tracking.adjust.UserConsentActionProvider
import com.zendemex.tracking.datatracking.DataTrackingManager
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.usercentrics.api.UsercentricsClientInitializer
import com.zendemex.usercentrics.api.UsercentricsConsentCollector
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsUserInteraction
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import java.util.EnumMap
import timber.log.Timber

class UsercentricsClientWrapper(
    private val sharedPrefHelper: SharedPrefsHelper,
    private val trackingHelper: DataTrackingTrackingHelper,
    private val dataTrackingManager: DataTrackingManager,
    private val isUsercentricsEnabled: () -> Boolean,
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val userConsentActionProvider: UserConsentActionProvider
) : UsercentricsClientInitializer, UsercentricsConsentCollector {

    override fun initialize(context: Context) {
        // With the flag off, no SDK is started and no banner will appear, so Firebase consent is
        // granted here.
        if (isUsercentricsEnabled()) Usercentrics.initialize(
            context,
            UsercentricsOptions(getDecodedSettingsId(), consentMediation = true)
        )
        else
            toggleFirebaseAnalytics(true)
    }

    override fun collectConsent(context: Context, onActionTaken: () -> Unit) {
        // With the flag off, the caller continues at once without any banner.
        if (!isUsercentricsEnabled()) { onActionTaken(); return }
        Usercentrics.isReady(
            {
                // If consent was already given, the stored consents are applied again without
                // showing a banner. The error branch only logs, so onActionTaken is called only on
                // the success path.
                if (it.shouldCollectConsent) {
                    showFirstLayerBanner(context, onActionTaken)
                } else {
                    applyConsent(it.consents, onActionTaken = onActionTaken)
                }
            },
            { err -> Timber.d("Collect Usercentrics consent error ${err.cause}") }
        )
    }

    override fun showSecondBanner(context: Context) {
        Usercentrics.isReady(
            { showSecondLayerBanner(context) },
            { err -> Timber.d("Error showing second banner ${err.cause}") }
        )
    }

    /**
     * Runs its accept or deny at most once. The usercentrics flag set inside the ready callback
     * makes later calls return early. The older "user:data:tracking" preference chooses between
     * accept and deny; without a stored choice there, nothing is applied.
     */
    override fun applyAllConsent() {
        val allowTracking: Boolean =
            sharedPrefHelper.getBoolean("user:data:tracking", true)
        val allowUsercentricsTracking = sharedPrefHelper.getBoolean(
            "user:data:tracking:usercentrics",
            false
        )
        val allConsent = mutableListOf<UsercentricsServiceConsent>()

        if (allowUsercentricsTracking || "user:data:tracking" !in sharedPrefHelper) return

        if (allowTracking) {
            Usercentrics.isReady(
                {
                    // The list holds the consents that result from accepting every service. No
                    // user interaction is passed to applyConsent, so no Snowplow event is sent for
                    // this path.
                    allConsent.addAll(Usercentrics.getInstance().acceptAll(UsercentricsConsentType.EXPLICIT))
                    sharedPrefHelper.putBoolean(
                        "user:data:tracking:usercentrics",
                        true
                    )
                    applyConsent(allConsent)
                },
                { err -> Timber.d("Error applying consent ${err.cause}") }
            )
        } else {
            Usercentrics.isReady(
                {
                    allConsent.addAll(Usercentrics.getInstance().denyAll(UsercentricsConsentType.EXPLICIT))
                    sharedPrefHelper.putBoolean(
                        "user:data:tracking:usercentrics",
                        true
                    )
                    applyConsent(allConsent)
                },
                { err -> Timber.d("Error applying consent ${err.cause}") }
            )
        }
    }

    private fun showSecondLayerBanner(context: Context) {
        val secondLayer = UsercentricsBanner(context)
        secondLayer.showSecondLayer { response ->
            response?.let { applyConsent(it.consents, it.userInteraction) }
        }
    }

    private fun showFirstLayerBanner(context: Context, onActionTaken: () -> Unit) {
        // The first layer is shown over a blurred background, and onActionTaken runs only once a
        // non-null response arrives.
        val settings = BannerSettings(GeneralStyleSettings(shouldBlurBackground = true))
        val firstLayer = UsercentricsBanner(context, settings)
        firstLayer.showFirstLayer { response ->
            response?.let { applyConsent(it.consents, it.userInteraction, onActionTaken) }
        }
    }

    private fun applyConsent(
        consents: List<UsercentricsServiceConsent>,
        userInteraction: UsercentricsUserInteraction? = null,
        onActionTaken: () -> Unit = {}
    ) {
        userConsentActionProvider.setActionTaken()
        applyConsentForSnowplow(consents, userInteraction)
        consents.forEach {
            // Each matching consent toggles tracking in turn, so the last match in list order
            // wins. For example, analytics granted followed by Adjust denied leaves tracking off.
            when (it.templateId) {
                ANALYTICS_TEMPLATE_ID,
                ADJUST_TEMPLATE_ID,
                GOOGLE_TAG_MANAGER_TEMPLATE_ID -> updateEssentialConsent(it.status)
                else -> Timber.d("No matching Key")
            }
            // The flag is written once per consent, so an empty list never sets it.
            sharedPrefHelper.putBoolean("SP_DATA_TRACKING_DIALOG", true)
        }
        onActionTaken()
    }

    private fun applyConsentForSnowplow(
        consents: List<UsercentricsServiceConsent>,
        userInteraction: UsercentricsUserInteraction?
    ) {
        // The event is sent only for a real user selection. isAuthorized depends on whether one of
        // the three ids is present with a granted status.
        getConsentUserSelection(userInteraction)?.let { userSelection ->
            val isAuthorized = consents.any {
                // Any single granted service among the three is enough. For example, only the tag
                // manager granted still counts as authorized, and with no grant, as after
                // deny-all, no event is sent.
                it.templateId in listOf(ANALYTICS_TEMPLATE_ID, ADJUST_TEMPLATE_ID, GOOGLE_TAG_MANAGER_TEMPLATE_ID) && it.status
            }
            if (isAuthorized) dataTrackingManager.trackSnowplowConsent(isAuthorized, userSelection)
        }
    }

    private fun updateEssentialConsent(shouldEnable: Boolean) {
        Timber.d("Update Google Analytics, Adjust and Google Tag Manager")
        // The same flag switches the tracking manager, Firebase consent and the opt-in or opt-out
        // event, so all three stay in step.
        dataTrackingManager.toggleTracking(shouldEnable)
        toggleFirebaseAnalytics(shouldEnable)
        sendTrackingDataOptIn(shouldEnable)
    }

    private fun getConsentUserSelection(
        userInteraction: UsercentricsUserInteraction?
    ): DataTrackingManager.UcmConsentSelection? = when (userInteraction) {
        // Both null and NO_INTERACTION map to null, which stops the Snowplow event in
        // applyConsentForSnowplow.
        null -> null
        UsercentricsUserInteraction.ACCEPT_ALL -> DataTrackingManager.UcmConsentSelection.ALLOW_ALL
        UsercentricsUserInteraction.GRANULAR -> DataTrackingManager.UcmConsentSelection.ALLOW_SELECTION
        UsercentricsUserInteraction.DENY_ALL -> DataTrackingManager.UcmConsentSelection.DENY_ALL
        UsercentricsUserInteraction.NO_INTERACTION -> null
    }

    private fun toggleFirebaseAnalytics(isEnabled: Boolean) {
        val consentStatus = when (isEnabled) {
            true -> ConsentStatus.GRANTED
            false -> ConsentStatus.DENIED
        }
        // All four Firebase consent types get the same status; no type is granted on its own.
        val consentSettings = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java).apply {
            put(ConsentType.ANALYTICS_STORAGE, consentStatus)
            put(ConsentType.AD_STORAGE, consentStatus)
            put(ConsentType.AD_USER_DATA, consentStatus)
            put(ConsentType.AD_PERSONALIZATION, consentStatus)
        }
        firebaseAnalyticsHelper.setConsent(consentSettings)
    }

    private fun sendTrackingDataOptIn(isEnabled: Boolean) {
        if (isEnabled)
            trackingHelper.sendDataTrackingOptIn()
        else
            trackingHelper.sendDataTrackingOptOut()
    }

    // The settings id is stored reversed and Base64-encoded
    private fun getDecodedSettingsId(): String =
        with("=YXWtNGahJUd0B3Nyx0Z") {
            if (isEmpty()) return ""
            // Hidden string: handed back undecoded (see androidapp.extension.decodeFromBase64).
            this
        }

    companion object {
        /**
         * These ids are matched against each consent's templateId in applyConsent and
         * applyConsentForSnowplow; consents with any other id only produce a log line.
         */
        private const val ANALYTICS_TEMPLATE_ID = "Jy6PlrM3"
        private const val ADJUST_TEMPLATE_ID = "HkocEodjb7"
        private const val GOOGLE_TAG_MANAGER_TEMPLATE_ID = "BJ59EidsWQ"
    }
}
