/*
 * Dispatches a browse-by-categories route to one of three screens. A storefront `Category` route
 * opens the parent category screen, and a storefront `CrossSelling` route opens cross-selling.
 * Every other route clears the back stack and adds the editable menu. After each screen is opened,
 * `setResultListener` allocates the experiment and registers a fragment result listener on a
 * caller fragment. That listener forwards only non-null results to the route's `onResult`. Each
 * screen uses its own request and result keys.
 */
package com.zendemex.features.browsebycategories.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zendemex.core.customerwallet.api.AAAExperimentAllocator
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.food.store.api.navigation.BrowseByCategoriesRouteNavigator
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryFragment
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingFragment
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.EditableMenuFragment
import com.zendemex.route.BrowseByCategoriesRoute

class DefaultBrowseByCategoriesRouteNavigator(
    private val aaaExperimentAllocator: AAAExperimentAllocator,
    private val storeLoadTracer: StoreLoadTracer
) : BrowseByCategoriesRouteNavigator {

    override fun navigate(route: BrowseByCategoriesRoute, fragmentManager: FragmentManager) {
        when {
            // The casts hold because each predicate checks the subtype first. A `Category` or
            // `CrossSelling` route whose origin is not `STOREFRONT` falls through to `openRoot`.
            route.isParentCategory() -> openParentCategory(fragmentManager, route as BrowseByCategoriesRoute.Category)
            route.isCrossSelling() -> openCrossSelling(fragmentManager, route as BrowseByCategoriesRoute.CrossSelling)
            else -> openRoot(fragmentManager, route = route)
        }
    }

    @Deprecated("only can be called if aaa_replace_editable_menu_fragment are OFF")
    private fun openRoot(
        fragmentManager: FragmentManager,
        route: BrowseByCategoriesRoute
    ) {
        // With a null name and `POP_BACK_STACK_INCLUSIVE`, every back stack entry is popped
        // synchronously before the editable menu is added.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val fragment = EditableMenuFragment.instance(
            weekId = route.weekId,
            subscriptionId = route.subscriptionId,
            origin = route.origin,
            categoryId = route.categoryId,
            subcategoryId = route.subCategoryId
        )

        // The fragment is added by tag with no container id, and `addToBackStack` makes back
        // navigation remove it. `commit()` schedules the transaction rather than running it at
        // once.
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(fragment, EditableMenuFragment::class.java.simpleName)
            addToBackStack(null)
            commit()
        }

        // No callerTag is passed here, so the listener attaches to the last fragment with a view
        // in the manager's list.
        setResultListener(
            fragmentManager = fragmentManager,
            requestKey = "BBC_ROOT_FRAGMENT_REQUEST_KEY",
            resultKey = "BBC_ROOT_FRAGMENT_RESULT_KEY",
            onResult = route.onResult
        )
    }

    private fun BrowseByCategoriesRoute.isParentCategory() =
        this is BrowseByCategoriesRoute.Category && origin == BrowseByCategoriesRoute.Origin.STOREFRONT

    private fun openParentCategory(
        fragmentManager: FragmentManager,
        route: BrowseByCategoriesRoute.Category
    ) = ParentCategoryFragment.show(
        storeTrace = storeLoadTracer,
        fragmentManager = fragmentManager,
        weekId = route.weekId,
        subscriptionId = route.subscriptionId,
        parentCategoryId = route.categoryId,
        subcategoryId = route.subCategoryId,
        origin = route.origin
    ).also {
        // The caller is looked up by `callerTag` here, so the listener attaches to the fragment
        // that opened this route.
        setResultListener(
            fragmentManager = fragmentManager,
            callerTag = route.callerTag,
            requestKey = "BBC_PARENT_FRAGMENT_REQUEST_KEY",
            resultKey = "BBC_PARENT_FRAGMENT_RESULT_KEY",
            onResult = route.onResult
        )
    }

    private fun BrowseByCategoriesRoute.isCrossSelling() =
        this is BrowseByCategoriesRoute.CrossSelling && origin == BrowseByCategoriesRoute.Origin.STOREFRONT

    private fun openCrossSelling(
        fragmentManager: FragmentManager,
        route: BrowseByCategoriesRoute.CrossSelling
    ) = CrossSellingFragment.show(
        fragmentManager = fragmentManager,
        weekId = route.weekId,
        subscriptionId = route.subscriptionId
    ).also {
        setResultListener(
            fragmentManager = fragmentManager,
            callerTag = route.callerTag,
            requestKey = "BBC_CROSS_SELLING_FRAGMENT_REQUEST_KEY",
            resultKey = "BBC_CROSS_SELLING_FRAGMENT_RESULT_KEY",
            onResult = route.onResult
        )
    }

    /**
     * `allocate()` runs on every call, even when no caller fragment is found and no listener is
     * registered. Null results are dropped before reaching `onResult`.
     */
    private fun setResultListener(
        fragmentManager: FragmentManager,
        callerTag: String? = null,
        requestKey: String,
        resultKey: String,
        onResult: (result: BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit
    ) {
        aaaExperimentAllocator.allocate()

        runOnResult(
            fragmentManager = fragmentManager,
            callerTag = callerTag,
            requestKey = requestKey,
            resultKey = resultKey
        ) { result -> if (result != null) onResult(result) }
    }

    /**
     * Returns null and registers nothing when no fragment matches. The matched fragment must have
     * a view, since `viewLifecycleOwner` throws otherwise. The listener is removed when that view
     * is destroyed, and it replaces any earlier listener for the same request key.
     */
    private fun runOnResult(
        fragmentManager: FragmentManager,
        callerTag: String?,
        requestKey: String,
        resultKey: String,
        onResult: (result: BrowseByCategoriesRoute.BrowseCategoryResult?) -> Unit
    ) = getFragmentFromTag(fragmentManager, callerTag)?.let { fragment ->
        fragmentManager.setFragmentResultListener(
            requestKey,
            fragment.viewLifecycleOwner
        ) { _: String, bundle: Bundle ->
            val result = bundle.getSerializable(resultKey) as? BrowseByCategoriesRoute.BrowseCategoryResult
            // A bundle without the key, or with a value of another type, yields null through
            // `as?`.
            onResult(result)
        }
    }

    /**
     * Matches on simple class name only. A null tag accepts any fragment with a view. The last match in the
     * manager's list is used, and an empty list gives null.
     */
    private fun getFragmentFromTag(fragmentManager: FragmentManager, callerTag: String?): Fragment? {
        // For example, the tag `ParentCategoryFragment` matches every fragment of that class
        // regardless of its view, whereas a null tag keeps only fragments whose view exists.
        val listFragments = when (callerTag) {
            null -> fragmentManager.fragments.filter { fragment -> fragment.view != null }
            else -> fragmentManager.fragments.filter { fragment ->
                fragment.javaClass.simpleName == callerTag
            }
        }

        return listFragments.lastOrNull()
    }
}
