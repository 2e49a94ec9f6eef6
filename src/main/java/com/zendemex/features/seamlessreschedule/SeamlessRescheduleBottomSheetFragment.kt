/*
 * Shows a bottom sheet that walks the user through rescheduling or unskipping a delivery for one
 * week, drawn in Compose from the injected view model's state stream. The week ID and entry point
 * come from the fragment arguments that show sets, and loading starts once the view is created.
 * Button taps go through onAction. It either calls the view model or navigates to the
 * edit-delivery route, whose DeliveryRescheduled result comes back through onResult as an unskip.
 * The view model's dismiss flag closes the sheet, and destroying the fragment clears the view
 * model.
 */
package com.zendemex.features.seamlessreschedule

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.core.editdeliverydialog.ui.screen.EditDeliveryDialogScreen
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ProgressStyle
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.seamlessreschedule.ui.model.Dismiss
import com.zendemex.features.seamlessreschedule.ui.model.RescheduleDeliveryAction
import com.zendemex.features.seamlessreschedule.ui.model.SeamlessRescheduleState
import com.zendemex.features.seamlessreschedule.ui.model.UnskipAction
import com.zendemex.features.seamlessreschedule.viewmodel.SeamlessRescheduleViewModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EditDeliveryRoute

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt creates the generated base class, which extends ZestBottomSheetDialogFragment, and injects
 * the view model and the route coordinator.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class SeamlessRescheduleBottomSheetFragment : Hilt_SeamlessRescheduleBottomSheetFragment() {

    @Inject
    lateinit var viewModel: SeamlessRescheduleViewModel

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Read lazily from the arguments and cached after the first read. It throws if the sheet was
     * created without the "WEEK_ID" argument.
     */
    private val weekId by lazy {
        requireNotNull(arguments?.getString("WEEK_ID"))
    }

    @Composable
    override fun BottomSheetContent() {
        // Until the first state arrives, a default SeamlessRescheduleState is shown.
        val state by viewModel.states.subscribeAsState(initial = SeamlessRescheduleState())
        val content = state.content

        // Keyed on the dismiss flag, so the effect runs again only when the flag changes, and it
        // closes the sheet only when the flag is true.
        LaunchedEffect(state.dismiss) {
            if (state.dismiss) {
                dismiss()
            }
        }

        // Warning offers a primary button and an optional secondary one, and its secondary tap
        // does nothing when that button or its action is null. Success wires only the primary
        // button. None draws no content.
        when (content) {
            is SeamlessRescheduleState.Content.Warning -> {
                EditDeliveryDialogScreen(
                    uiModel = content.model,
                    onPrimaryButtonClick = {
                        this@SeamlessRescheduleBottomSheetFragment.onAction(content.model.primaryButton.action)
                    },
                    onSecondaryButtonClick = {
                        content.model.secondaryButton?.action?.let {
                            this@SeamlessRescheduleBottomSheetFragment.onAction(it)
                        }
                    }
                )
            }

            is SeamlessRescheduleState.Content.Success -> {
                EditDeliveryDialogScreen(
                    uiModel = content.model,
                    onPrimaryButtonClick = {
                        this@SeamlessRescheduleBottomSheetFragment.onAction(content.model.primaryButton.action)
                    }
                )
            }

            is SeamlessRescheduleState.Content.None -> {}
        }

        // The spinner is drawn alongside the current content, not in place of it, whenever loading
        // is true.
        if (state.loading) {
            ZestProgressIndicator(
                size = ProgressSize.large,
                modifier = Modifier
                    .size(56.dp)
                    .background(
                        color = ZestColor.Functional.primary600,
                        shape = CircleShape
                    )
                    .padding(ZestSpacing.extraSmall),
                style = ProgressStyle.Styles.neutral
            )
        }
    }

    override fun onCloseButtonClicked() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation. It reads both arguments, so a missing argument fails here.
        viewModel.loadInitialData(weekId, entryPoint)
    }

    /**
     * Maps a button action to behaviour; UnskipAction, RescheduleDeliveryAction and Dismiss are
     * the cases handled.
     */
    private fun onAction(action: EditDeliveryDialogUiModel.Action) {
        when (action) {
            is UnskipAction -> {
                // A direct unskip always counts as the next delivery and never as a one-off.
                viewModel.unskipDelivery(weekId = weekId, isNextDelivery = true, isOneOff = false)
            }

            is RescheduleDeliveryAction -> routeToReschedule(action)
            is Dismiss -> viewModel.dismiss()
        }
    }

    /**
     * Copies the action's fields into the route and passes onResult, so this fragment handles what
     * the edit-delivery flow returns.
     */
    private fun routeToReschedule(data: RescheduleDeliveryAction) {
        routeCoordinator.navigateTo(
            EditDeliveryRoute(
                weekId = data.weekId,
                subscriptionId = data.subscriptionId,
                entryPoint = data.entryPoint,
                feature = data.feature,
                destination = data.destination,
                forceShowOnboardingDialog = data.forceShowOnboardingDialog,
                onResult = ::onResult
            )
        )
    }

    /**
     * Only a DeliveryRescheduled result leads to an unskip, and it keeps the result's one-off
     * choice. Any other result is ignored.
     */
    private fun onResult(result: EditDeliveryRoute.EditDeliveryResult) {
        when (result) {
            is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> {
                viewModel.unskipDelivery(weekId = weekId, isNextDelivery = true, isOneOff = result.isOneOff)
            }
            else -> Unit
        }
    }

    /**
     * Read again from the arguments on every access rather than cached.
     */
    private val entryPoint: EditDeliveryRoute.EntryPoint
        get() {
            // On API 33 and above it uses the typed getSerializable overload, and below that the
            // untyped one. Either way, a value that is missing or of another type ends up null and
            // makes requireNotNull throw.
            val serialized = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(
                    "ENTRY_POINT",
                    EditDeliveryRoute.EntryPoint::class.java
                )
            } else {
                requireArguments().getSerializable("ENTRY_POINT")
            } as? EditDeliveryRoute.EntryPoint

            return requireNotNull(serialized) { "Entry point is required" }
        }

    override fun onDestroy() {
        // The injected view model's teardown is tied to the fragment's destruction and runs before
        // the superclass's onDestroy.
        viewModel.onCleared()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores weekId and entryPoint under the same keys the weekId and entryPoint getters read,
         * so a sheet opened this way has both arguments. The entry point goes into the bundle as a
         * Serializable, which the getter reads back.
         */
        fun show(
            fragmentManager: FragmentManager,
            weekId: String,
            entryPoint: EditDeliveryRoute.EntryPoint
        ) {
            SeamlessRescheduleBottomSheetFragment()
                .apply {
                    arguments = bundleOf(
                        "WEEK_ID" to weekId,
                        "ENTRY_POINT" to entryPoint
                    )
                }.show(fragmentManager, "DemandSteeringBottomSheetFragment")
        }
    }
}
