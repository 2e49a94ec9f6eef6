/*
 * Supplies the Compose UI for the payment methods settings row. It gets a Hilt view model, then
 * renders PaymentMethodItem from a fixed model plus a lifecycle-collected trailing state. A click
 * lets the view model pick between the native route and the web view route. The web view route
 * carries an activity result launcher, and a RESULT_OK result with a subscription id goes back to
 * the view model.
 */
package com.zendemex.core.account.settings.payment.methods.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.core.account.settings.payment.methods.ui.composable.PaymentMethodItem
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ChangePaymentMethodRoute
import com.zendemex.route.NativePaymentRoute

class PaymentMethodsItemProvider(
    private val routeCoordinator: RouteCoordinator
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel = hiltViewModel<PaymentMethodsItemViewModel>()
        // remember keeps the value read on first composition, so later changes to this property
        // are not shown until the composable leaves and re-enters.
        val paymentMethodsUiModel = remember { viewModel.paymentMethodsUiModel }
        // Collection pauses while the lifecycle is below the default STARTED state, so updates
        // arriving in the background are not collected.
        val trailingItemUiModelState = viewModel.trailingItemUiState.collectAsStateWithLifecycle()

        val onPaymentMethodChanged: (String) -> Unit = { viewModel.onPaymentMethodChanged(it) }
        // The launcher is registered on every composition, before any click, so that the web view
        // route can hand its result back to this composable.
        val resultStartIntentActivity = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { processActivityResult(it, onPaymentMethodChanged) }
        )

        PaymentMethodItem(
            model = paymentMethodsUiModel,
            trailingItem = trailingItemUiModelState.value,
            onClick = {
                viewModel.onPaymentMethodClick(
                    navigateToNativeScreen = {
                        routeCoordinator.navigateTo(NativePaymentRoute)
                    },
                    navigateToWebViewScreen = {
                        routeCoordinator.navigateTo(
                            ChangePaymentMethodRoute.ChangePaymentMethodWebView(
                                activityResultLauncher = resultStartIntentActivity
                            )
                        )
                    }
                )
            }
        )
    }

    // Forwards the subscription id returned by a successful payment method change.
    private fun processActivityResult(
        result: ActivityResult,
        onPaymentMethodChanged: (String) -> Unit
    ) {
        // Cancelled results, other result codes and a missing extra are all ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(KEY_SUBSCRIPTION_ID)?.let {
                onPaymentMethodChanged(it)
            }
        }
    }

    companion object {
        /**
         * Extra key under which the returning activity is read for the changed subscription id.
         */
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"
    }
}
