// Stand-in for the Usercentrics consent SDK, which Maven Central does not serve: the consent banner. There is no
// banner UI here: a shown banner waits for the user's answer, which [answer] gives (a test or a debug tool),
// and the pending callback then hears it.
package com.usercentrics.sdk

import android.content.Context
import android.util.Log
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsBanner(private val context: Context, private val settings: BannerSettings? = null) {

    private var pending: ((UsercentricsConsentUserResponse?) -> Unit)? = null

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show("first", callback)

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show("second", callback)

    /**
     * The user accepted or denied everything; a granular choice keeps the services as they are.
     */
    fun answer(interaction: UsercentricsUserInteraction) {
        val sdk = Usercentrics.getInstance()
        val consents = when (interaction) {
            UsercentricsUserInteraction.ACCEPT_ALL -> sdk.acceptAll(UsercentricsConsentType.EXPLICIT)
            UsercentricsUserInteraction.DENY_ALL -> sdk.denyAll(UsercentricsConsentType.EXPLICIT)
            else -> sdk.getConsents()
        }
        pending?.invoke(UsercentricsConsentUserResponse(interaction, consents))
        pending = null
    }

    private fun show(layer: String, callback: (UsercentricsConsentUserResponse?) -> Unit) {
        pending = callback
        Log.d("Usercentrics", "$layer layer banner shown in ${context.packageName} blur=${settings?.generalStyleSettings?.shouldBlurBackground}")
    }
}
