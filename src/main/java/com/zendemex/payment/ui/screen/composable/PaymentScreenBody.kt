/*
 * Lays out the payment screen body as a top-start Row that hosts the payment token navigation
 * graph, or a preview placeholder in inspection mode. The navigation objects and both callbacks
 * pass straight through to the nav host, so an added payment method or a new banner is reported
 * back to the caller.
 */
package com.zendemex.payment.ui.screen.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation.NavHostController

import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.token.component.navigation.PaymentTokenComponentNavHost
import com.zendemex.payment.ui.model.PaymentScreenState

@Composable
internal fun PaymentScreenBody(
    state: PaymentScreenState,
    navController: NavHostController,
    routeCoordinator: RouteCoordinator,
    onNewPaymentMethodAdded: (PaymentStatus) -> Unit,
    onNewBannerAvailable: (BannerType) -> Unit,
    modifier: Modifier = Modifier,
    inspectionContent: (@Composable () -> Unit)?
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The navigation host can't run in previews, so show the supplied placeholder there.
        if (LocalInspectionMode.current) {
            // A null placeholder leaves the row empty in previews.
            inspectionContent?.invoke()
        } else {
            // The host's enabled flag follows state.isUpdatingDefaultToken, and both callbacks are
            // forwarded unchanged.
            PaymentTokenComponentNavHost(
                navHostController = navController,
                routeCoordinator = routeCoordinator,
                isEnabled = state.isUpdatingDefaultToken,
                onNewPaymentMethodAdded = onNewPaymentMethodAdded,
                onNewBannerAvailable = onNewBannerAvailable
            )
        }
    }
}
