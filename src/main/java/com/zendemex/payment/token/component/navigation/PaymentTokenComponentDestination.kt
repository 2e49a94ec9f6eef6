/*
 * Shows the payment-methods screen by connecting a Hilt-provided store to a TEA screen, with a
 * loading screen until the state is initialized. UI callbacks become Event.Ui messages. The add
 * and trash actions open routes through the caller's RouteCoordinator, and those routes' callbacks
 * send events back. Status and banner changes are passed to the caller's callbacks and then
 * acknowledged to the store.
 */
package com.zendemex.payment.token.component.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.model.State
import com.zendemex.payment.token.component.ui.screen.LoadingScreen
import com.zendemex.payment.token.component.ui.screen.PaymentTokenComponent
import com.zendemex.payment.token.component.ui.storeholder.StoreHolder
import com.zendemex.route.DeletePaymentTokenDialogRoute
import com.zendemex.route.PaymentMethodsRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen
import timber.log.Timber

object PaymentTokenComponentDestination :
    DefaultDestination<PaymentTokenComponentDestination.ScreenInputParams>() {

    override val name = "payment_methods_view"

    override val container = Destination.Container.Screen

    @Composable
    override fun Content(
        params: ScreenInputParams,
    ) {
        // hiltViewModel keeps the store across recompositions, and remember keeps a single
        // ComposeTeaScreen wrapping it, so events and state pass through the same store.
        val storeHolder: StoreHolder = hiltViewModel()
        val screen = remember { ComposeTeaScreen(storeHolder) }
        val state by screen.states()
        // Until the store reports it is initialized, only LoadingScreen is shown, so none of the
        // callbacks below can fire before then.
        if (state.isInitialized) {
            // The add action sends OnAddButtonClick first and then opens verification, so the
            // store sees the click before that flow starts. The trash icon only opens a
            // confirmation dialog, and the deletion is requested from the dialog's callback.
            PaymentTokenComponent(
                isUpdatingDefaultToken = params.isUpdatingDefaultToken,
                isLoading = state.isLoading,
                uiModel = state.uiModel,
                onPaymentMethodChosen = { paymentMethodId ->
                    screen.accept(
                        Event.Ui.OnPaymentMethodChosen(paymentMethodId)
                    )
                },
                onTrashIconClick = { paymentTokenRowUiModel ->
                    navigateToPaymentDeletionConfirmationDialog(screen, params.routeCoordinator, paymentTokenRowUiModel)
                },
                onAddPaymentMethodClick = {
                    screen.accept(Event.Ui.OnAddButtonClick)
                    navigateToAddNewPaymentMethod(screen, params.routeCoordinator)
                },
                onUpdateButtonClick = {
                    screen.accept(Event.Ui.OnUpdateButtonClick)
                }
            )
        } else {
            LoadingScreen()
        }
        // The effect is keyed on status, so it runs again only when status changes. Any value
        // other than UNCHANGED goes to the caller and is then acknowledged, so the store can reset
        // it. A value that stays the same is reported once.
        LaunchedEffect(state.status) {
            if (state.status != PaymentStatus.UNCHANGED) {
                params.onNewPaymentMethodAdded(state.status)
                screen.accept(Event.Ui.OnPaymentStatusConsumed)
            }
        }
        // Banners follow the same hand-off: anything other than BannerType.None goes to the caller
        // once per change, followed by OnBannerTypeConsumed.
        LaunchedEffect(state.bannerType) {
            if (state.bannerType !is BannerType.None) {
                params.onNewBannerAvailable(state.bannerType)
                screen.accept(Event.Ui.OnBannerTypeConsumed)
            }
        }
    }

    /**
     * Only an AddPaymentMethodSuccessful result sends OnPaymentMethodChanged to the store. A
     * PayPal web view result is only logged, and any other result is ignored.
     */
    private fun navigateToAddNewPaymentMethod(
        screen: ComposeTeaScreen<Event, State>,
        routeCoordinator: RouteCoordinator
    ) {
        routeCoordinator.navigateTo(
            PaymentMethodsRoute.PaymentVerificationRoute(
                entryPoint = PaymentMethodsRoute.EntryPoint.CHANGE_PAYMENT_METHOD,
                onPaymentVerificationResult = {
                    if (it == PaymentMethodsRoute.PaymentMethodsRouteResult.AddPaymentMethodSuccessful) {
                        screen.accept(
                            Event.Ui.OnPaymentMethodChanged
                        )
                    } else if (it == PaymentMethodsRoute.PaymentMethodsRouteResult.LaunchPayPalWebView) {
                        Timber.e("Paypal WebView not implemented for NativePayments Screen. This happened because native_paypal_via_npd feature gate is enabled")
                    }
                }
            )
        )
    }

    /**
     * The confirm callback captures the row model, so the deletion event names the exact row whose
     * trash icon was tapped. Cancelling sends nothing.
     */
    private fun navigateToPaymentDeletionConfirmationDialog(
        screen: ComposeTeaScreen<Event, State>,
        routeCoordinator: RouteCoordinator,
        paymentTokenRowUiModel: PaymentTokenRowUiModel
    ) {
        routeCoordinator.navigateTo(
            route = DeletePaymentTokenDialogRoute(
                onDeletePaymentTokenConfirmedCallback = {
                    screen.accept(
                        Event.Ui.OnConfirmPaymentMethodDeletion(paymentTokenRowUiModel)
                    )
                },
                onDeletePaymentTokenCanceledCallback = {}
            )
        )
    }

    /**
     * These are supplied per navigation: routeCoordinator opens the verification and deletion
     * routes, and the two callbacks receive the status and banner values from the effects above.
     */
    data class ScreenInputParams(
        val isUpdatingDefaultToken: Boolean,
        val routeCoordinator: RouteCoordinator,
        val onNewPaymentMethodAdded: (PaymentStatus) -> Unit,
        val onNewBannerAvailable: (BannerType) -> Unit,
    )
}
