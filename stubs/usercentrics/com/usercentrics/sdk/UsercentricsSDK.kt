// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the started SDK. Its services are the
// ones the settings name; with no settings server here, that list is what [registerService] was given (empty
// by default). Decisions are kept for the process; each call is logged (android.util.Log tag "Usercentrics").
package com.usercentrics.sdk

import android.util.Log
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import java.util.concurrent.ConcurrentHashMap

class UsercentricsSDK internal constructor(val options: UsercentricsOptions) {

    private val consents = ConcurrentHashMap<String, Boolean>()

    @Volatile
    var hasUserDecided = false
        private set

    fun registerService(templateId: String) {
        consents.putIfAbsent(templateId, false)
    }

    fun getConsents(): List<UsercentricsServiceConsent> = consents.map { (id, status) -> UsercentricsServiceConsent(id, status) }

    fun acceptAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> = decideAll(true, consentType)

    fun denyAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> = decideAll(false, consentType)

    internal fun decideAll(status: Boolean, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        consents.keys.forEach { consents[it] = status }
        hasUserDecided = true
        Log.d("Usercentrics", "all services ${if (status) "accepted" else "denied"} ($consentType)")
        return getConsents()
    }
}
