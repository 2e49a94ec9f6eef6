package com.zendemex.processout

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.processout.sdk.api.ProcessOut
import timber.log.Timber

/**
 * The app's door to ProcessOut's card tokenisation. The ProcessOut SDK here is a stand-in
 * (stubs/processout) that has no card form and tokenises nothing, so a card flow ends with
 * [CardListener.onError] ("unavailable"), the answer the app shows when ProcessOut cannot take a card.
 */
class ProcessOutSdk {

    private var host: Fragment? = null

    /** Binds the card flow to [fragment], which shows its results. */
    fun initializeCreditCardComponent(fragment: Fragment) {
        host = fragment
    }

    fun launchCreditCardFlow(title: String, positiveCtaText: String, negativeCtaText: String, listener: CardListener) {
        Timber.d("ProcessOut card flow '%s' (configured: %s)", title, ProcessOut.isConfigured)
        Handler(Looper.getMainLooper()).post {
            listener.onError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE)
        }
    }

    companion object {
        const val ERROR_UNAVAILABLE = "unavailable"
        const val MESSAGE_UNAVAILABLE = "Cards cannot be added right now: the payment processor declined to tokenise the card."
    }
}
