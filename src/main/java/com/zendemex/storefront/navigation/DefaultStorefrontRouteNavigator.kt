/*
 * Opens the storefront screen for a browse-by-categories route. It clears the fragment back stack,
 * adds a new StorefrontFragment over the activity's content view, and passes that fragment's
 * result back to the route's onResult callback.
 */
package com.zendemex.storefront.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.food.store.api.navigation.StorefrontRouteNavigator
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.storefront.presentation.StorefrontFragment

class DefaultStorefrontRouteNavigator : StorefrontRouteNavigator {
    override fun navigate(
        route: BrowseByCategoriesRoute,
        fragmentManager: FragmentManager,
    ) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The pop is queued
        // before the commit below, so the new storefront entry is not removed.
        fragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )

        val fragment = StorefrontFragment.instance(
            weekId = route.weekId,
            subscriptionId = route.subscriptionId,
            categoryId = route.categoryId,
            subcategoryId = route.subCategoryId,
        )

        fragmentManager.beginTransaction().apply {
            // Lets the fragment manager optimize the queued pop and this add together.
            setReorderingAllowed(true)
            add(
                android.R.id.content,
                fragment,
                StorefrontFragment::class.java.simpleName,
            )
            // Records the add on the back stack, so pressing back removes the storefront fragment
            // again.
            addToBackStack(null)
            commit()
        }

        // Binds the listener to the lifecycle of the storefront fragment added above; results whose
        // bundle lacks a BrowseCategoryResult are ignored.
        fragmentManager.setFragmentResultListener(
            /* requestKey = */ "STOREFRONT_FRAGMENT_REQUEST_KEY",
            /* lifecycleOwner = */ fragment,
            /* listener = */ { _, bundle ->
                (bundle.getSerializable("STOREFRONT_FRAGMENT_RESULT_KEY") as? BrowseByCategoriesRoute.BrowseCategoryResult)
                    ?.let(route.onResult::invoke)
            },
        )
    }
}
