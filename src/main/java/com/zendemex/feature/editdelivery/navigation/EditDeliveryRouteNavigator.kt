package com.zendemex.feature.editdelivery.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.EditDeliveryRoute

/**
 * Opens the edit-delivery sheet on the route's week and screen; the route's result callback hears
 * how the flow ended.
 */
class EditDeliveryRouteNavigator : FragmentRouteNavigator<EditDeliveryRoute> {
    override fun navigate(route: EditDeliveryRoute, fragmentManager: FragmentManager) {
        EditDeliveryFragment.setResultListenerAndShow(
            fragmentManager = fragmentManager,
            weekId = route.weekId,
            subscriptionId = route.subscriptionId,
            entryPoint = route.entryPoint,
            feature = route.feature,
            destination = route.destination,
            forceShowOnboardingDialog = route.forceShowOnboardingDialog,
            onResult = route.onResult?.let { onResult -> { result -> result?.let(onResult) } },
        )
    }
}
