// Stand-in for the Adyen Drop-in (payments): it shows no payment sheet and reaches no Adyen server. Starting
// a payment answers at once with DropInResult.Error, the result the app gets when the drop-in cannot run, so
// the app's own error path shows. No payment is ever taken.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** Receives what the drop-in ended with. */
fun interface DropInCallback {
    fun onDropInResult(dropInResult: DropInResult?)
}

sealed class DropInResult {
    data object CancelledByUser : DropInResult()
    data class Error(val reason: String?) : DropInResult()
    data class Finished(val result: String) : DropInResult()
}

/** What the app's drop-in service answers for a submitted payment or its details. */
sealed class DropInServiceResult {
    data class Finished(val result: String) : DropInServiceResult()
    data class Action(val action: String) : DropInServiceResult()
    data class Error(val errorDialog: ErrorDialog? = null, val reason: String? = null, val dismissDropIn: Boolean = false) :
        DropInServiceResult()
}

data class ErrorDialog(val title: String? = null, val message: String? = null)

/** The handle [DropIn.registerForDropInResult] gives back; it remembers whom to tell the result. */
class DropInLauncher internal constructor(internal val callback: DropInCallback)

/** The drop-in's options: the environment and the client key of the Adyen account. */
class DropInConfiguration(
    val clientKey: String,
    val environment: String = "test",
    val additionalData: Bundle? = null,
)

/** The methods the payments service lists for the drop-in (its JSON answer). */
class PaymentMethodsApiResponse(val json: String = "{}")

object DropIn {

    fun registerForDropInResult(fragment: Fragment, callback: DropInCallback): DropInLauncher = DropInLauncher(callback)

    /** The stand-in cannot show Adyen's sheet: the launcher hears an error on the main thread. */
    fun startPayment(
        context: Context,
        launcher: DropInLauncher,
        paymentMethodsApiResponse: PaymentMethodsApiResponse,
        dropInConfiguration: DropInConfiguration,
        serviceClass: Class<out DropInService>,
    ) {
        Handler(Looper.getMainLooper()).post {
            launcher.callback.onDropInResult(DropInResult.Error(UNAVAILABLE))
        }
    }

    const val UNAVAILABLE = "The Adyen payment sheet is not available (payment processor stand-in)"
}

/**
 * The app's service that sends what the drop-in collected to its payments service. The stand-in drop-in
 * never starts it; it runs its work in [launch] and answers with [sendResult].
 */
abstract class DropInService : Service(), CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /** The extras the app passed with the drop-in's configuration. */
    var additionalData: Bundle? = null

    var lastResult: DropInServiceResult? = null
        private set

    abstract fun onSubmit(state: com.adyen.checkout.components.core.PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: com.adyen.checkout.components.core.ActionComponentData)

    fun sendResult(result: DropInServiceResult) {
        lastResult = result
    }

    override fun onBind(intent: android.content.Intent?): android.os.IBinder? = null
}
