/*
 * Shows the delivery-date picker inside the ultimate-unpause bottom sheet and connects it to an
 * MVI view model. The subscription and delivery-date IDs are read from arguments set by
 * newInstance. Each view callback is turned into a view-model intent. Rendered state drives the
 * title, picker model and progress indicator, and effects either show a toast or ask the parent
 * bottom sheet to open the success screen. The view-model binding is made in onCreate and disposed
 * in onDestroy, so it lasts for the fragment's whole life rather than its view's.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FUltimateUnpauseChangeDeliveryDateBinding
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

@AndroidEntryPoint(Fragment::class)
class UltimateUnpauseChangeDeliveryDateFragment :
    Hilt_UltimateUnpauseChangeDeliveryDateFragment(R.layout.f_ultimate_unpause_change_delivery_date),
    MviView<UltimateUnpauseChangeDeliveryDateState, UltimateUnpauseChangeDeliveryDateEffects> {

    /**
     * Holds the subscription returned by bind(viewModel). It is disposed and cleared in onDestroy
     * so the view model stops delivering state to this fragment.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var viewModel: UltimateUnpauseChangeDeliveryDateViewModel

    private val binding by viewBinding(FUltimateUnpauseChangeDeliveryDateBinding::bind)

    /**
     * requireArguments throws when the fragment has no arguments, so create it through
     * newInstance. A missing key yields an empty ID.
     */
    private val subscriptionId: String by lazy {
        requireArguments().getString("subscription_id", "")
    }

    private val deliveryDateId: String by lazy {
        requireArguments().getString("delivery_date_id", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds once per fragment instance, before onViewCreated sends its first intents, and does
        // not rebind when the view is recreated.
        disposable = bind(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Date and window selections both send the same SelectDate intent, with only the option's
        // handle.
        binding.changeDeliveryDayView.onDateOptionSelected = {
            viewModel.userIntent(UltimateUnpauseChangeDeliveryDateIntents.SelectDate(it.handle))
        }
        binding.changeDeliveryDayView.onWindowOptionSelected = {
            viewModel.userIntent(UltimateUnpauseChangeDeliveryDateIntents.SelectDate(it.handle))
        }
        // Closes the parent dialog before logging the cancel event. If the parent is not the
        // bottom sheet, the cast gives null and only the event is sent.
        binding.changeDeliveryDayView.onCancelButtonClick = {
            (parentFragment as? UltimateUnpauseBottomSheetDialogFragment)
                ?.closeDialog(UltimateUnpauseBottomSheetState.SourceOfDismiss.BackButton)
            viewModel.userIntent(
                UltimateUnpauseChangeDeliveryDateIntents.SendCancelClickedEvents(subscriptionId, deliveryDateId)
            )
        }
        // The change intent is sent before the analytics intent, so the view model receives it
        // first.
        binding.changeDeliveryDayView.onNextButtonClick = {
            viewModel.userIntent(
                UltimateUnpauseChangeDeliveryDateIntents.ChangeDeliveryDate(subscriptionId, deliveryDateId)
            )
            viewModel.userIntent(
                UltimateUnpauseChangeDeliveryDateIntents.SendOrderNowClickedEvents(subscriptionId, deliveryDateId)
            )
        }
        // Runs on every view creation, so the load and the seen event are sent again whenever the
        // view is recreated.
        viewModel.userIntent(UltimateUnpauseChangeDeliveryDateIntents.LoadInitialData(subscriptionId, deliveryDateId))
        viewModel.userIntent(
            UltimateUnpauseChangeDeliveryDateIntents.Analytics.LogDialogIsSeenEvent(subscriptionId, deliveryDateId)
        )
    }

    override fun render(state: UltimateUnpauseChangeDeliveryDateState) {
        binding.textViewTitle.text = state.title
        // An Empty model is skipped, so the picker keeps whatever it last rendered.
        if (state.dateTimeUiModel != ChangeDeliveryDateTimeUiModel.Empty) {
            binding.changeDeliveryDayView.renderModel(state.dateTimeUiModel)
        }
        if (state.isLoading) {
            binding.changeDeliveryDayView.showProgress()
        } else {
            binding.changeDeliveryDayView.hideProgress()
        }
    }

    /**
     * ShowError only shows a short toast. NavigateToSuccess forwards the old delivery details and
     * the new date unchanged.
     */
    override fun handleEffect(effect: UltimateUnpauseChangeDeliveryDateEffects) {
        when (effect) {
            is UltimateUnpauseChangeDeliveryDateEffects.ShowError ->
                Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            is UltimateUnpauseChangeDeliveryDateEffects.NavigateToSuccess -> {
                navigateToSuccess(
                    amountAvailableOptions = effect.amountAvailableOptions,
                    oldDeliveryDate = effect.oldDeliveryDate,
                    newDeliveryDate = effect.newDeliveryDate,
                    oldDeliveryWindow = effect.oldDeliveryWindow,
                    oldDeliveryFee = effect.oldDeliveryFee
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    private fun navigateToSuccess(
        amountAvailableOptions: Int,
        oldDeliveryDate: String,
        newDeliveryDate: ZonedDateTime,
        oldDeliveryWindow: String,
        oldDeliveryFee: String,
    ) {
        // The safe cast means nothing happens when this fragment is not hosted by the bottom
        // sheet.
        val fragment = parentFragment as? UltimateUnpauseBottomSheetDialogFragment
        fragment?.openUltimateUnpauseSuccess(
            amountAvailableOptions = amountAvailableOptions,
            oldDeliveryDate = oldDeliveryDate,
            newDeliveryDate = newDeliveryDate,
            oldDeliveryWindow = oldDeliveryWindow,
            oldDeliveryFee = oldDeliveryFee
        )
    }

    companion object {
        /**
         * The argument keys must match the ones read by the lazy subscriptionId and deliveryDateId
         * properties.
         */
        fun newInstance(subscriptionId: String, deliveryDateId: String): UltimateUnpauseChangeDeliveryDateFragment =
            UltimateUnpauseChangeDeliveryDateFragment().apply {
                arguments = bundleOf(
                    "subscription_id" to subscriptionId,
                    "delivery_date_id" to deliveryDateId
                )
            }
    }
}
