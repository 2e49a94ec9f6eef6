/*
 * Hosts the permanent switch screen inside the demand steering bottom sheet and connects it to its
 * view model. The fragment binds to the view model in onCreate and sends LoadData once its view
 * exists. After that, user actions from the view are sent as intents. It reacts to effects by
 * showing a toast or by asking the parent bottom sheet to navigate. The view model is cleared and
 * the binding disposed only in onDestroy, so the binding outlives any recreation of the view.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FDemandSteeringPermanentSwitchBinding
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain.DemandSteeringPermanentSwitchArgs
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchEffects
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.demandsteering.ui.DialogOnBackPressListener
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.support.mvi.MviView

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DemandSteeringPermanentSwitchFragment :
    Hilt_DemandSteeringPermanentSwitchFragment(R.layout.f_demand_steering_permanent_switch),
    DialogOnBackPressListener,
    MviView<DemandSteeringPermanentSwitchState, DemandSteeringPermanentSwitchEffects> {

    /**
     * Delegate that binds the layout's view, so it is only usable between view creation and view
     * destruction.
     */
    private val binding by viewBinding(FDemandSteeringPermanentSwitchBinding::bind)
    /**
     * Handle returned by bind, kept so onDestroy can release it; null before onCreate and after
     * onDestroy.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var viewModel: DemandSteeringPermanentSwitchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound in onCreate rather than onViewCreated, so one binding lasts for the whole fragment
        // lifetime and is not repeated when the view is recreated.
        disposable = bind(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion throws if the fragment was created without arguments; newInstance
        // is what puts them under PERMANENT_SWITCH_ARGS.
        val args = requireArguments().getParcelable<DemandSteeringPermanentSwitchArgs>(PERMANENT_SWITCH_ARGS)!!
        // Runs on every view creation, so a recreated view triggers LoadData again with the same
        // args.
        viewModel.userIntent(DemandSteeringPermanentSwitchIntents.LoadData(args))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared before the binding is disposed.
        viewModel.clear()
        disposable?.dispose()
        disposable = null
    }

    override fun onBackPressed() {
        // System back is treated like the cancel button but sends no analytics intent, unlike the
        // on-screen back button.
        viewModel.userIntent(DemandSteeringPermanentSwitchIntents.OnCancelClicked)
    }

    /**
     * Every render rebinds the Compose view with the new UI model and fresh callbacks; the view
     * keeps the most recent ones.
     */
    override fun render(state: DemandSteeringPermanentSwitchState) {
        binding.demandSteeringPermanentSwitch.bind(
            uiModel = state.permanentSwitchUiModel,
            onSelectedChange = { option ->
                viewModel.userIntent(DemandSteeringPermanentSwitchIntents.SelectOption(option.forAll))
            },
            onCtaClicked = {
                viewModel.userIntent(DemandSteeringPermanentSwitchIntents.OnConfirmClicked)
                viewModel.userIntent(DemandSteeringPermanentSwitchIntents.Analytics.ConfirmButtonClicked)
            },
            onCancelClicked = {
                viewModel.userIntent(DemandSteeringPermanentSwitchIntents.OnCancelClicked)
                viewModel.userIntent(DemandSteeringPermanentSwitchIntents.Analytics.BackButtonClicked)
            }
        )
    }

    override fun handleEffect(effect: DemandSteeringPermanentSwitchEffects) {
        when (effect) {
            is DemandSteeringPermanentSwitchEffects.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    effect.message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is DemandSteeringPermanentSwitchEffects.NavigateToAvailableSlots -> {
                // Navigation goes through the parent bottom sheet; the effect's deliveryId is
                // passed as weekId and the permanent switch flag is always true here.
                getBottomSheetFragment()?.openAvailableSlotsScreen(
                    isPermanentSwitchEnabled = true,
                    subscriptionId = effect.subscriptionId,
                    weekId = effect.deliveryId,
                    deliveryOptionHandle = effect.deliveryOptionHandle
                )
            }

            is DemandSteeringPermanentSwitchEffects.NavigateToSuccess -> {
                getBottomSheetFragment()?.openDemandSteeringSuccess(
                    demandSteeringSuccessArg = effect.args
                )
            }
        }
    }

    /**
     * Returns null when this fragment is not hosted directly in the demand steering bottom sheet,
     * and the navigation effects then do nothing.
     */
    private fun getBottomSheetFragment(): DemandSteeringBottomSheetDialogFragment? {
        val parent = parentFragment
        return if (parent is DemandSteeringBottomSheetDialogFragment) {
            parent
        } else {
            null
        }
    }

    companion object {

        /**
         * Builds the fragment with its args stored in the arguments bundle, which onViewCreated
         * later requires.
         */
        fun newInstance(args: DemandSteeringPermanentSwitchArgs) =
            DemandSteeringPermanentSwitchFragment().apply {
                arguments = bundleOf(
                    PERMANENT_SWITCH_ARGS to args
                )
            }
    }
}

/**
 * Bundle key shared by newInstance and onViewCreated.
 */
private const val PERMANENT_SWITCH_ARGS = "permanent switch args"
