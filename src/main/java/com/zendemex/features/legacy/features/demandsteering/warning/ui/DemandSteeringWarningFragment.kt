/*
 * Shows the delivery-delay warning inside the demand-steering bottom sheet and drives it through
 * an MVI view model. The view model is bound in onCreate and disposed in onDestroy. The ids stored
 * by newInstance are read back in onViewCreated and sent as the initial load intent. State updates
 * redraw the warning view and its progress indicator. Navigation, closing and back presses are
 * forwarded to the parent bottom-sheet fragment, and errors are shown as a toast.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FDemandWarningBinding
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.demandsteering.ui.DialogOnBackPressListener
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningEffects
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.support.mvi.MviView

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DemandSteeringWarningFragment :
    Hilt_DemandSteeringWarningFragment(R.layout.f_demand_warning),
    DialogOnBackPressListener,
    MviView<DemandSteeringWarningState, DemandSteeringWarningEffects> {

    /**
     * The binding is tied to the fragment view, so it is only usable while that view exists.
     */
    private val binding by viewBinding(FDemandWarningBinding::bind)

    /**
     * Keeps the subscription made by bind so that onDestroy can release it.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var viewModel: DemandSteeringWarningViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding here, before onViewCreated, means the subscription to state and effects already
        // exists when LoadInitialData is sent.
        disposable = bind(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If an argument is missing, getString returns the given default instead of throwing, so
        // the load still runs.
        val subscriptionId = requireArguments().getString(ARG_SUBSCRIPTION_ID, "")
        val deliveryDateId = requireArguments().getString(ARG_DELIVERY_DATE_ID, "")
        viewModel.userIntent(DemandSteeringWarningIntents.LoadInitialData(subscriptionId, deliveryDateId))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    override fun render(state: DemandSteeringWarningState) {
        binding.demandSteeringWarningView.renderModel(
            state.delayDialogUiModel,
            {
                viewModel.userIntent(DemandSteeringWarningIntents.ResumeDelivery)
                viewModel.userIntent(DemandSteeringWarningIntents.Analytics.StickToTheSameDay)
            },
            {
                // The pick-another-day button requests the slot screen first and then records its
                // analytics intent.
                viewModel.userIntent(DemandSteeringWarningIntents.ShowAvailableSlots)
                viewModel.userIntent(DemandSteeringWarningIntents.Analytics.PickAnotherDay)
            }
        )

        // The progress indicator follows the isLoading flag on each render.
        binding.demandSteeringWarningView.showProgress(state.isLoading)
    }

    override fun handleEffect(effect: DemandSteeringWarningEffects) {
        // If the parent is not the bottom-sheet fragment, getBottomSheetFragment returns null and
        // navigation or closing silently does nothing.
        when (effect) {
            is DemandSteeringWarningEffects.NavigateToAvailableSlots -> getBottomSheetFragment()?.openAvailableSlotsScreen(
                isPermanentSwitchEnabled = false,
                subscriptionId = effect.subscriptionId,
                weekId = effect.weekId,
                deliveryOptionHandle = effect.deliveryOptionHandle
            )
            is DemandSteeringWarningEffects.CloseDialog -> getBottomSheetFragment()?.closeDialog()
            is DemandSteeringWarningEffects.ShowError -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Back dismisses the whole bottom sheet, not just this child screen.
     */
    override fun onBackPressed() {
        getBottomSheetFragment()?.dismiss()
    }

    /**
     * The safe cast returns null for any other or missing parent instead of throwing.
     */
    private fun getBottomSheetFragment(): DemandSteeringBottomSheetDialogFragment? = parentFragment as? DemandSteeringBottomSheetDialogFragment

    companion object {
        private const val ARG_SUBSCRIPTION_ID = "subscription_id"
        private const val ARG_DELIVERY_DATE_ID = "delivery_date_id"

        /**
         * Puts both ids into the arguments bundle so onViewCreated can read them back.
         */
        fun newInstance(subscriptionId: String, deliveryDateId: String) =
            DemandSteeringWarningFragment().apply {
                arguments = bundleOf(
                    ARG_SUBSCRIPTION_ID to subscriptionId,
                    ARG_DELIVERY_DATE_ID to deliveryDateId
                )
            }
    }
}
