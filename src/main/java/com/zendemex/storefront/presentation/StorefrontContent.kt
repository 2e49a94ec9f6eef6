/*
 * Reads three state holders on each recomposition and passes the screen state to both the toolbar
 * and overlay slots. The side effects are keyed on the dismiss target and the unskip result, so
 * they run when those values change rather than on every recomposition. Toolbar and overlay
 * actions call the fragment's view model, and opening the cart passes confirm as its callback.
 */
package com.zendemex.storefront.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipResult
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.screen.StorefrontScreen
import com.zendemex.storefront.presentation.screen.composable.OverlayContent
import com.zendemex.storefront.presentation.screen.composable.ToolbarContent

/**
 * The storefront fragment's screen: the widgets with the toolbar above and the confirm/unskip overlay below. A new
 * dismiss target is handed to the fragment once; a successful unskip shows its drawer (and the payment check when
 * one is required) once, then is marked shown.
 */
@Composable
internal fun StorefrontContent(
    storefrontFragment: StorefrontFragment,
    screenStateCollector: State<StorefrontScreenState>,
    unskipSuccessStateCollector: State<StoreUnskipResult.Success?>,
    navigationStateCollector: State<DismissTarget?>,
) = with(storefrontFragment) {
    // Reading .value here subscribes this composable to the state, so every new screen state
    // recomposes it.
    val screenState = screenStateCollector.value
    val dismissTarget = navigationStateCollector.value
    val unskipSuccess = unskipSuccessStateCollector.value

    // Runs on first composition, even when the target is null, and again whenever the target
    // changes. The same target arriving twice in a row does not rerun it.
    LaunchedEffect(dismissTarget) {
        handleNavigationState(dismissTarget)
    }
    // Keyed on the result object, so a different Success (by equality) restarts the effect.
    LaunchedEffect(unskipSuccess) {
        if (unskipSuccess != null) {
            // The drawer is shown first. The payment check follows only for
            // PaymentValidationModel.Yes; any other value skips it.
            showSuccessUnskipDialog(unskipSuccess.successfulUnskipUiModel)
            (unskipSuccess.paymentValidationRequired as? PaymentValidationModel.Yes)?.let {
                openPaymentValidationDialog(it.workflow)
            }
            // Runs for every non-null result, whether or not payment validation was needed.
            viewModel.setUnskipSuccessShown()
        }
    }

    // Both the cart badge and the view-cart button open the cart with confirm as its callback. The
    // toolbar takes the week's raw id, while the overlay takes the whole weekId().
    StorefrontScreen(
        screenState = screenState,
        widgetComposableFactory = widgetComposableFactory,
        toolbarComposable = {
            ToolbarContent(
                screenState = screenState,
                toolbarActions = BrowseToolbarActions(
                    onCloseClick = { viewModel.close() },
                    onShowDrawerClick = ::openCategoryDrawer,
                    onSelectedItemsBadgeClick = { viewModel.openCart(viewModel::confirm) },
                ),
                weeklyNavBarComposableProvider = weeklyNavBarComposableProvider,
                weekId = weekId().id,
            )
        },
        overlayComposable = {
            OverlayContent(
                screenState = screenState,
                confirmationToastProvider = confirmationToastProvider,
                weekId = weekId(),
                loyaltyFreeShippingPillComposableProvider = loyaltyPillComposableProvider,
                showDivider = true,
                onUnskipClick = viewModel::unskipWeek,
                onConfirmClick = viewModel::confirm,
                onViewCartClick = { viewModel.openCart(viewModel::confirm) },
            )
        },
    )
}
