package com.zendemex.features.deliverycheckin.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.route.deeplink.model.DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget

/**
 * Opens the delivery check-in sheet of the route's week, entered from the route's access flow; its thanks'
 * "choose next week's meals" opens them as from the home.
 */
class DeliveryCheckInRouteNavigator(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : FragmentRouteNavigator<DeliveryCheckInRoute> {
    override fun navigate(route: DeliveryCheckInRoute, fragmentManager: FragmentManager) {
        DeliveryCheckInDialogFragment
            .newInstance(route.deliveryId, route.deliveryCheckInAccessFlow.name, route.timestamp)
            .apply {
                setOnDeliverySuccessDialogCtaClickListener {
                    startActivity(deeplinkIntentFactory.createMainIntent(OpenHomeNextEditableWeekEarlyCheckInTapTarget, requireContext()))
                }
            }
            .show(fragmentManager, null)
    }
}
