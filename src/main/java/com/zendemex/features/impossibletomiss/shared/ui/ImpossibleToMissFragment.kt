/*
 * A fragment whose whole view is a ComposeView running ImpossibleToMissNavHost. newInstance stores
 * the delivery and entry point in the fragment's arguments, and onCreateView reads them back into
 * ImpossibleToMissInputParams for the host.
 */
package com.zendemex.features.impossibletomiss.shared.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissInputParams
import com.zendemex.features.impossibletomiss.shared.ui.navigation.ImpossibleToMissNavHost
import com.zendemex.navigation.RouteCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The impossible-to-miss screens of one delivery, in their own navigation host. */
@AndroidEntryPoint(Fragment::class)
class ImpossibleToMissFragment : Hilt_ImpossibleToMissFragment() {

    /**
     * Hilt sets this field when the fragment attaches, so it is ready before onCreateView reads
     * it.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // A missing argument reads as an empty string. issueType keeps its empty default
            // because the fragment has no issue to pass.
            val inputParams = ImpossibleToMissInputParams(
                entryPoint = requireArguments().getString(KEY_ENTRY_POINT, ""),
                subscriptionId = requireArguments().getString(KEY_SUBSCRIPTION_ID, ""),
                weekId = requireArguments().getString(KEY_WEEK_ID, ""),
            )
            // rememberNavController keeps one controller across recompositions of this content.
            setContent {
                ImpossibleToMissNavHost(
                    navController = rememberNavController(),
                    inputParams = inputParams,
                    routeCoordinator = routeCoordinator,
                )
            }
        }

    companion object {
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"
        private const val KEY_WEEK_ID = "KEY_WEEK_ID"

        /**
         * The values go through the arguments bundle, not constructor parameters, because the
         * system recreates fragments with a no-argument constructor and their saved arguments.
         */
        fun newInstance(entryPoint: String, subscriptionId: String, weekId: String) = ImpossibleToMissFragment().apply {
            arguments = bundleOf(
                KEY_ENTRY_POINT to entryPoint,
                KEY_SUBSCRIPTION_ID to subscriptionId,
                KEY_WEEK_ID to weekId,
            )
        }
    }
}
