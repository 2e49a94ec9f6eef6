package com.zendemex.features.deliverycheckin.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.DeliveryCheckInRoute

/**
 * Opens the delivery check-in sheet of the route's week, entered from the route's access flow.
 */
class DeliveryCheckInRouteNavigator : FragmentRouteNavigator<DeliveryCheckInRoute> {
    override fun navigate(route: DeliveryCheckInRoute, fragmentManager: FragmentManager) {
        DeliveryCheckInDialogFragment
            .newInstance(route.deliveryId, route.deliveryCheckInAccessFlow.name, route.timestamp)
            .show(fragmentManager, null)
    }
}
