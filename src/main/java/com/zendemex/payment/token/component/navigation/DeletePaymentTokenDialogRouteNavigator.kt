/*
 * Shows the confirmation dialog for deleting a stored payment method. The route's confirm and
 * cancel callbacks are passed to the dialog, and the dialog needs an AppCompatActivity to be shown
 * on.
 */
package com.zendemex.payment.token.component.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.payment.token.component.ui.dialog.DeletePaymentTokenDialogFragment
import com.zendemex.route.DeletePaymentTokenDialogRoute
import timber.log.Timber

/** Asks the customer to confirm deleting a stored payment method, over the activity on screen. */
class DeletePaymentTokenDialogRouteNavigator : ContextRouteNavigator<DeletePaymentTokenDialogRoute> {

    override fun navigate(route: DeletePaymentTokenDialogRoute, context: Context) {
        // When no activity is alive, DefaultRouteCoordinator passes its application-context
        // wrapper instead, which is not an AppCompatActivity. In that case the route is only
        // logged and dropped.
        val activity = context as? AppCompatActivity
            ?: return Timber.e("DeletePaymentTokenDialogRoute needs an AppCompatActivity, found $context")
        // The dialog calls the route's own callbacks, so the caller learns the outcome through the
        // route and not through a return value.
        DeletePaymentTokenDialogFragment.show(
            onConfirmButtonClick = route.onDeletePaymentTokenConfirmedCallback,
            onCancelButtonClick = route.onDeletePaymentTokenCanceledCallback,
            activity = activity,
        )
    }
}
