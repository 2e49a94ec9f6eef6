/*
 * Opens the customization drawer for a route and passes its add result back to the route's
 * callback. navigate shows the drawer first and then registers a fragment-result listener on the
 * same manager. The listener uses the request key the drawer posts to. An AddButtonClicked result
 * hands its recipe id to onAddClicked.
 */
package com.zendemex.feature.food.customizationdrawer.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.feature.food.customizationdrawer.ui.CustomizationDrawerFragment
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerActions
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.CustomizationDrawerRoute

class CustomizationDrawerRouteNavigator : FragmentRouteNavigator<CustomizationDrawerRoute> {
    override fun navigate(
        route: CustomizationDrawerRoute,
        fragmentManager: FragmentManager
    ) {
        CustomizationDrawerFragment.show(fragmentManager, route.recipeId, route.recipePosition, route.weekId, route.subscriptionId)
        setResultListener(fragmentManager, route.onAddClicked)
    }

    private fun setResultListener(
        fragmentManager: FragmentManager,
        onAddClicked: (String) -> Unit
    ) {
        // The last fragment in the manager becomes the lifecycle owner. If the manager holds no
        // fragments, no listener is set and add clicks are not forwarded.
        val fragment = fragmentManager.fragments.lastOrNull() ?: return
        fragmentManager.setFragmentResultListener(
            "customization_drawer_result_request_key",
            fragment.viewLifecycleOwner
        ) { _, bundle ->
            when (val result = bundle.getParcelable<CustomizationDrawerActions>("customization_drawer_result_key") ?: return@setFragmentResultListener) {
                is CustomizationDrawerActions.AddButtonClicked -> onAddClicked.invoke(result.recipeId)
            }
        }
    }
}
