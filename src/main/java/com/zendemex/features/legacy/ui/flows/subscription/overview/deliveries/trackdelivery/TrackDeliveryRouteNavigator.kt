/*
 * Handles a TrackDeliveryRoute by showing the tracking bottom sheet through the given
 * FragmentManager, with no tag. The route's weekId is passed as the delivery date id, together
 * with its subscriptionId.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import androidx.fragment.app.FragmentManager
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.TrackDeliveryRoute
import javax.inject.Inject

class TrackDeliveryRouteNavigator @Inject constructor() : FragmentRouteNavigator<TrackDeliveryRoute> {
    override fun navigate(route: TrackDeliveryRoute, fragmentManager: FragmentManager) {
        TrackDeliveryBottomSheetDialogFragment
            .newInstance(
                deliveryDateId = route.weekId,
                subscriptionId = route.subscriptionId
            )
            .show(fragmentManager, null)
    }
}
