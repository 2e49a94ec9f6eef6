/*
 * Navigation routes for changing a payment method; the sealed class lets handlers match each case
 * exhaustively.
 */
package com.zendemex.route

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendemex.navigation.Route

sealed class ChangePaymentMethodRoute : Route {
    /**
     * Only workflow is required; the other two default to empty strings but may be null.
     */
    data class ChangePaymentMethodForWorkflow(
        val subscriptionId: String? = "",
        val hfWeek: String? = "",
        val workflow: String
    ) : ChangePaymentMethodRoute()

    data class ChangePaymentMethodWebView(
        val activityResultLauncher: ActivityResultLauncher<Intent>
    ) : ChangePaymentMethodRoute()
}
