/*
 * Hosts the payment token screen in a Compose navigation graph whose start route and only
 * registered entry is PaymentTokenComponentDestination. The caller's flag, route coordinator and
 * two callbacks are bundled once into screen input params and passed to that destination.
 */
package com.zendemex.payment.token.component.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.compose.extension.add
import com.zendemex.payment.token.component.domain.model.PaymentStatus

@Composable
fun PaymentTokenComponentNavHost(
    navHostController: NavHostController,
    routeCoordinator: RouteCoordinator,
    isEnabled: Boolean,
    onNewPaymentMethodAdded: (PaymentStatus) -> Unit,
    onNewBannerAvailable: (BannerType) -> Unit,
) {
    // isEnabled is passed on as isUpdatingDefaultToken, and the screen reports a new payment
    // status and banner types back through the two callbacks.
    val inputParams = PaymentTokenComponentDestination.ScreenInputParams(
        isUpdatingDefaultToken = isEnabled,
        routeCoordinator = routeCoordinator,
        onNewPaymentMethodAdded = onNewPaymentMethodAdded,
        onNewBannerAvailable = onNewBannerAvailable
    )
    NavHost(
        navController = navHostController,
        startDestination = PaymentTokenComponentDestination.route,
    ) {
        this.add(PaymentTokenComponentDestination, inputParams)
    }
}
