/*
 * Shows the edit-delivery Compose flow in a bottom-sheet dialog and returns its outcome to the
 * screen that opened it. Callers use setResultListenerAndShow, which registers a one-shot
 * fragment-result listener, packs the inputs into the arguments bundle and shows the sheet.
 * BottomSheetContent passes the parameters read back from those arguments to EditDeliveryNavHost,
 * along with callbacks for dismissibility, snackbars, dismissal and results. A finished flow posts
 * its result under REQUEST_KEY_RESULT and then dismisses, which triggers that listener.
 */
package com.zendemex.feature.editdelivery.edit.ui

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.navigation.compose.rememberNavController
import com.google.android.material.snackbar.Snackbar
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.design.component.bottomsheet.AnimationConfiguration
import com.zendemex.design.component.bottomsheet.AnimationTiming
import com.zendemex.design.component.bottomsheet.AnimationType
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryInputParams
import com.zendemex.feature.editdelivery.navigation.EditDeliveryNavHost
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class EditDeliveryFragment : Hilt_EditDeliveryFragment() {

    override val bottomSheetAnimationConfiguration: AnimationConfiguration = AnimationConfiguration(
        type = AnimationType.CROSSFADE,
        timing = AnimationTiming.MD
    )

    @Inject
    lateinit var brandInfo: BrandInfo

    /**
     * Lazy because brandInfo is injected, so it is read only once composition needs it; reading
     * the lateinit field before injection would throw.
     */
    private val isRTE: Boolean by lazy { brandInfo.isRTE() }

    /**
     * Built once, on first access, from the arguments bundle, so requireArguments throws unless
     * the fragment was created with arguments. A missing week or subscription id becomes an empty
     * string and a missing onboarding flag becomes false. The last three constructor values are
     * fixed here rather than taken from the bundle.
     */
    private val inputParams: EditDeliveryInputParams by lazy {
        EditDeliveryInputParams(
            weekId = WeekId(
                id = requireArguments().getString(KEY_WEEK_ID, ""),
                subscriptionId = requireArguments().getString(KEY_SUBSCRIPTION_ID, ""),
            ),
            entryPoint = getEntryPoint(),
            feature = getFeature(),
            destination = getDestination(),
            forceShowOnboardingDialog = requireArguments().getBoolean(KEY_FORCE_SHOW_ONBOARDING_DIALOG),
            "",
            true,
            EditDeliveryRoute.UtilizationFilter.ALL,
        )
    }

    @Composable
    override fun BottomSheetContent() {
        // rememberNavController keeps the same controller across recompositions, so back stack
        // state survives redraws of the sheet.
        EditDeliveryNavHost(
            navController = rememberNavController(),
            inputParams = inputParams,
            isRte = isRTE,
            setIsDismissible = { setIsDismissible(it) },
            onShowMessage = { showSnackbar(it) },
            onDismiss = { dismiss() },
            onFlowFinishedWithResult = { setResultAndDismiss(result = it) },
        )
    }

    private fun showSnackbar(message: String) {
        // Anchors the snackbar to the dialog's own window so it shows inside the sheet; if that
        // window is null the message is dropped, and requireDialog throws if no dialog exists.
        requireDialog().window?.let { window ->
            Snackbar.make(window.decorView, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun setResultAndDismiss(result: EditDeliveryResult) {
        // The result must be posted before dismiss so the listener registered in
        // setResultListenerAndShow receives it; it is read back with getSerializable, so it
        // travels as a Serializable.
        setFragmentResult(REQUEST_KEY_RESULT, bundleOf(KEY_EXTRA_RESULT to result))
        dismiss()
    }

    /**
     * API 33 and later use the typed getSerializable, older versions the untyped one; in both
     * cases the cast throws if the key is missing or holds another type.
     */
    private fun getEntryPoint(): EditDeliveryRoute.EntryPoint {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(KEY_ENTRY_POINT, EditDeliveryRoute.EntryPoint::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(KEY_ENTRY_POINT)
        } as EditDeliveryRoute.EntryPoint
    }

    /**
     * Same version split and cast as getEntryPoint, for the feature argument.
     */
    private fun getFeature(): EditDeliveryRoute.Feature {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(KEY_FEATURE, EditDeliveryRoute.Feature::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(KEY_FEATURE)
        } as EditDeliveryRoute.Feature
    }

    /**
     * Same version split and cast as getEntryPoint, for the destination argument.
     */
    private fun getDestination(): EditDeliveryRoute.Destination {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(KEY_DESTINATION, EditDeliveryRoute.Destination::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(KEY_DESTINATION)
        } as EditDeliveryRoute.Destination
    }

    companion object {

        /** It register just one listener and removes it after the first time that sends a result. **/
        fun setResultListenerAndShow(
            fragmentManager: FragmentManager,
            weekId: String,
            subscriptionId: String,
            entryPoint: EditDeliveryRoute.EntryPoint,
            feature: EditDeliveryRoute.Feature,
            destination: EditDeliveryRoute.Destination,
            forceShowOnboardingDialog: Boolean,
            onResult: ((EditDeliveryRoute.EditDeliveryResult?) -> Unit)?,
        ) {
            // Scopes the listener to the view lifecycle of the last fragment in the manager, which
            // throws if that fragment has no view. With no fragments at all, no listener is set
            // and any result goes unheard.
            fragmentManager.fragments
                .lastOrNull()
                ?.let { lastFragment ->
                    fragmentManager.setFragmentResultListener(REQUEST_KEY_RESULT, lastFragment.viewLifecycleOwner) { requestKey, data ->
                        @Suppress("DEPRECATION")
                        val result = data.getSerializable(KEY_EXTRA_RESULT) as? EditDeliveryResult
                        // A missing or wrongly typed result skips onResult, but the listener is
                        // still cleared below.
                        result?.let { onResult?.invoke(it) }
                        fragmentManager.clearFragmentResultListener(requestKey)
                    }
                }

            // Arguments set here are what inputParams and the getters read back.
            EditDeliveryFragment()
                .apply {
                    arguments = bundleOf(
                        KEY_WEEK_ID to weekId,
                        KEY_SUBSCRIPTION_ID to subscriptionId,
                        KEY_ENTRY_POINT to entryPoint,
                        KEY_FEATURE to feature,
                        KEY_DESTINATION to destination,
                        KEY_FORCE_SHOW_ONBOARDING_DIALOG to forceShowOnboardingDialog,
                    )
                }
                .show(
                    fragmentManager,
                    "EditDeliveryFragment",
                )
        }

        /**
         * These keys are shared by the bundle written in setResultListenerAndShow and the reads in
         * inputParams and the getters; changing one side alone breaks the handoff.
         */
        private const val KEY_WEEK_ID = "week_id"
        private const val KEY_SUBSCRIPTION_ID = "subscription_id"
        private const val KEY_ENTRY_POINT = "entry_point"
        private const val KEY_FEATURE = "feature"
        private const val KEY_DESTINATION = "destination"
        private const val KEY_FORCE_SHOW_ONBOARDING_DIALOG = "force_show_onboarding_dialog"
        private const val KEY_EXTRA_RESULT = "extra_result"
        private const val REQUEST_KEY_RESULT = "key_result"
    }
}
