/*
 * Maps EndpointSelectionRoute to showing the endpoint selection dialog as a fragment.
 */
package com.zendemex.features.legacy.ui.flows.base.endpoint.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.legacy.ui.flows.base.endpoint.EndpointSelectionDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.EndpointSelectionRoute

/**
 * Shows the endpoint selection dialog over the activity on screen.
 */
class EndpointSelectionRouteNavigator : FragmentRouteNavigator<EndpointSelectionRoute> {
    /**
     * Each call creates and shows a new dialog under TAG; nothing is read from the route.
     */
    override fun navigate(route: EndpointSelectionRoute, fragmentManager: FragmentManager) {
        EndpointSelectionDialogFragment().show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "EndpointSelectionDialogFragment"
    }
}
