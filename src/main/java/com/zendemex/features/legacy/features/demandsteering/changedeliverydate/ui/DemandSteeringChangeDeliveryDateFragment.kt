/*
 * Hosts the change-delivery-date step inside a demand-steering bottom sheet, following the MVI
 * pattern: user actions on the change-delivery-day view become intents for the injected view
 * model, which answers with states drawn by render and one-off effects handled by handleEffect.
 * The view model is connected in onCreate, and the returned Disposable is kept until onDestroy,
 * which also clears the view model. Screen arguments are written by newInstance and read back from
 * the fragment's arguments. Navigation and the cancel warning go through the parent fragment, so
 * they take effect only when that parent is the demand-steering bottom sheet.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FDemandSteeringChangeDeliveryDateBinding
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.demandsteering.ui.DialogOnBackPressListener
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DemandSteeringChangeDeliveryDateFragment : Hilt_DemandSteeringChangeDeliveryDateFragment(R.layout.f_demand_steering_change_delivery_date),
    MviView<DemandSteeringChangeDeliveryDateState, DemandSteeringChangeDeliveryDateEffects>,
    DialogOnBackPressListener {

    private val binding by viewBinding(FDemandSteeringChangeDeliveryDateBinding::bind)
    /**
     * Holds the connection made in onCreate; it is set to null after disposal in onDestroy so no
     * stale reference is kept.
     */
    private var disposable: Disposable? = null
    /**
     * Read on first access, so arguments must already be set, as newInstance does;
     * requireArguments throws when there are none, and a missing key yields an empty string.
     */
    private val subscriptionId: String by lazy { requireArguments().getString(SUBSCRIPTION_ID_ARG, "") }
    private val deliveryDateId: String by lazy { requireArguments().getString(DELIVERY_DATE_ID_ARG, "") }

    @Inject
    lateinit var viewModel: DemandSteeringChangeDeliveryDateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connecting here rather than in onViewCreated ties the connection to the fragment's
        // lifetime, not the view's, and it is released only in onDestroy.
        disposable = bind(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.changeDeliveryDayView) {
            // Cancel logs its analytics intent, then asks the parent bottom sheet for the same
            // warning dialog that onBackPressed shows.
            onCancelButtonClick = {
                viewModel.userIntent(
                    DemandSteeringChangeDeliveryDateIntents.Analytics.CancelButtonClickedEvent(
                        subscriptionId,
                        deliveryDateId
                    )
                )
                getBottomSheetFragment()?.showWarningDialog(true)
            }
            // The analytics intent is sent before OnCtaClicked, so the view model receives the tap
            // event ahead of the submit intent.
            onNextButtonClick = {
                viewModel.userIntent(
                    DemandSteeringChangeDeliveryDateIntents.Analytics.NextButtonClickedEvent(
                        subscriptionId,
                        deliveryDateId
                    )
                )
                viewModel.userIntent(DemandSteeringChangeDeliveryDateIntents.OnCtaClicked(subscriptionId, deliveryDateId))
            }
            // Date and window selections both map to SelectDate with the option's handle, so the
            // view model cannot tell them apart by intent type.
            onDateOptionSelected = {
                viewModel.userIntent(DemandSteeringChangeDeliveryDateIntents.SelectDate(it.handle))
            }
            onWindowOptionSelected = {
                viewModel.userIntent(DemandSteeringChangeDeliveryDateIntents.SelectDate(it.handle))
            }
        }
        // Unlike the ids, the option handle is not cached: it is read each time the view is
        // created and only passed on in LoadInitialData.
        val deliveryOptionHandle: String = requireArguments().getString(DELIVERY_OPTION_HANDLE_ARG, "")
        // Sent on every view creation, so a recreated view asks for its initial data again.
        viewModel.userIntent(
            DemandSteeringChangeDeliveryDateIntents.LoadInitialData(
                subscriptionId,
                deliveryDateId,
                deliveryOptionHandle
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared before the connection to it is disposed.
        viewModel.clear()
        disposable?.dispose()
        disposable = null
    }

    override fun onBackPressed() {
        getBottomSheetFragment()?.showWarningDialog(true)
    }

    override fun render(state: DemandSteeringChangeDeliveryDateState) {
        with(binding) {
            textViewTitle.setText(state.title)
            with(changeDeliveryDayView) {
                // Empty is skipped rather than drawn, so the view keeps its last model while no
                // date data is present.
                if (state.dateTimeUiModel != ChangeDeliveryDateTimeUiModel.Empty) {
                    renderModel(state.dateTimeUiModel)
                }
                if (state.isLoading) showProgress() else hideProgress()
            }
        }
    }

    override fun handleEffect(effect: DemandSteeringChangeDeliveryDateEffects) {
        when (effect) {
            is DemandSteeringChangeDeliveryDateEffects.ShowError -> Toast.makeText(
                requireContext(),
                effect.message,
                Toast.LENGTH_SHORT
            ).show()
            is DemandSteeringChangeDeliveryDateEffects.NavigateToSuccess -> navigateToSuccess(effect.oldDeliveryDate)
            is DemandSteeringChangeDeliveryDateEffects.NavigateToPermanentSwitch -> navigateToPermanentSwitch(effect)
        }
    }

    private fun navigateToSuccess(oldDeliveryDate: String) {
        getBottomSheetFragment()?.openDemandSteeringSuccess(false, oldDeliveryDate)
    }

    private fun navigateToPermanentSwitch(navigateToPermanentSwitch: DemandSteeringChangeDeliveryDateEffects.NavigateToPermanentSwitch) {
        getBottomSheetFragment()?.openPermanentSwitchFragment(navigateToPermanentSwitch.args)
    }

    /**
     * The safe cast returns null when there is no parent or it has another type, and each caller
     * then does nothing.
     */
    private fun getBottomSheetFragment() = parentFragment as? DemandSteeringBottomSheetDialogFragment

    companion object {

        private const val SUBSCRIPTION_ID_ARG = "subscription_id"
        private const val DELIVERY_DATE_ID_ARG = "delivery_date_id"
        private const val DELIVERY_OPTION_HANDLE_ARG = "delivery_option_handle"

        fun newInstance(
            subscriptionId: String,
            deliveryDateId: String,
            deliveryOptionHandle: String
        ): DemandSteeringChangeDeliveryDateFragment = DemandSteeringChangeDeliveryDateFragment().apply {
            // These keys must match the ones the lazy properties and onViewCreated read; changing
            // only one side makes those reads fall back to empty strings.
            arguments = bundleOf(
                SUBSCRIPTION_ID_ARG to subscriptionId,
                DELIVERY_DATE_ID_ARG to deliveryDateId,
                DELIVERY_OPTION_HANDLE_ARG to deliveryOptionHandle
            )
        }
    }
}
