/*
 * Shows the auto-save discard dialog for a route and passes the user's choice back to that route's
 * callbacks. navigate opens the dialog synchronously, then listens on the same FragmentManager
 * under the request key the dialog writes its result to. A ConfirmDiscard result runs
 * route.onDismiss, and a ContinueSelecting result runs route.onSelectCourses.
 */
package com.zendemex.features.food.discard.selection.autosave.navigation

import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.discard.selection.autosave.ui.AutoSaveDiscardActions
import com.zendemex.features.food.discard.selection.autosave.ui.view.AutoSaveDiscardDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.AutoSaveDiscardSelectionRoute

class AutoSaveDiscardSelectionNavigator : FragmentRouteNavigator<AutoSaveDiscardSelectionRoute> {

    override fun navigate(
        route: AutoSaveDiscardSelectionRoute,
        fragmentManager: FragmentManager
    ) {
        AutoSaveDiscardDialogFragment.showNow(
            fragmentManager = fragmentManager,
            numberOfCoursesMissing = route.numberOfCoursesMissing,
            planSize = route.planSize
        )
        // This is registered after showNow because showNow commits at once, so the new dialog is
        // already the last entry in fragmentManager.fragments when the listener looks for it.
        setResultListener(fragmentManager, route.onDismiss, route.onSelectCourses)
    }

    private fun setResultListener(fragmentManager: FragmentManager, dismiss: () -> Unit, scrollToCourses: () -> Unit) {
        // The listener is tied to that fragment's view lifecycle and is removed when that view is
        // destroyed. If the manager holds no fragments, no listener is set, and neither callback
        // can ever run.
        fragmentManager.fragments.lastOrNull()?.let { fragment ->
            fragmentManager.setFragmentResultListener(
                "autoSave_discard_dialog_result_request_key",
                fragment.viewLifecycleOwner
            ) { _, bundle ->
                val discardAction = BundleCompat.getParcelable(bundle, "autoSave_discard_dialog_result_key", AutoSaveDiscardActions::class.java)
                // A missing key or a value of another type gives null here, which falls through to
                // the else branch and does nothing.
                when (discardAction) {
                    is AutoSaveDiscardActions.ConfirmDiscard -> {
                        dismiss()
                    }

                    is AutoSaveDiscardActions.ContinueSelecting -> {
                        scrollToCourses()
                    }

                    else -> Unit
                }
            }
        }
    }
}
