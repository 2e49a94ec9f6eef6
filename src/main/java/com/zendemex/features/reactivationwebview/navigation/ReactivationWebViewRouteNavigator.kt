/*
 * Sends a reload request to any open page if the route asks for one, reads the voucher
 * discoverability toggle, then starts the reactivation activity with the route's values.
 */
package com.zendemex.features.reactivationwebview.navigation

import android.content.Context
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.reactivation.publisher.ReactivationHomeWebRefreshPublisher
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebViewParams
import com.zendemex.features.reactivationwebview.ui.view.SubscriptionReactivationActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ReactivationWebViewRoute

/**
 * Opens the reactivation web page of the route's subscription, with the query parameters of the
 * deep link that asked for it; a route that asks to reload also reloads a page already open.
 */
class ReactivationWebViewRouteNavigator(
    private val configurationRepository: ConfigurationRepository,
    private val reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
) : ContextRouteNavigator<ReactivationWebViewRoute> {

    /**
     * The reload is published before the activity starts, so a page that is already open can
     * reload.
     */
    override fun navigate(route: ReactivationWebViewRoute, context: Context) {
        if (route.reloadWebView) {
            reactivationHomeWebRefreshPublisher.publish(true)
        }
        // If the configuration lookup throws or the toggle is absent, discoverability is off.
        val isVoucherDiscoverabilityEnabled = runCatching {
            configurationRepository.getConfiguration().features.reactivationVoucherDiscoverabilityToggle?.enabled
        }.getOrNull() ?: false
        // isOpenedThroughDeepLink is true only when the route carries query parameters; an empty
        // map counts as an ordinary opening.
        val params = ReactivationWebViewParams(
            subscriptionId = route.subscriptionId,
            screenEntryPoint = route.screenEntryPoint.label,
            deepLinkQueryParameters = route.queryParams,
            isOpenedThroughDeepLink = route.queryParams.isNotEmpty(),
            isVoucherDiscoverabilityEnabled = isVoucherDiscoverabilityEnabled,
        )
        context.startActivity(SubscriptionReactivationActivity.createIntent(context, params))
    }
}
