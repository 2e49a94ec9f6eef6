/*
 * Shows the success step inside the unpause bottom sheet and connects it to an MVI view model.
 * newInstance packs the inputs into the fragment arguments, and onViewCreated reads them back,
 * binds to the view model and sends LoadData followed by an analytics intent. The MviView
 * callbacks then fill the texts and button from state in render, and in handleEffect either close
 * the parent sheet or close it and open a menu deeplink. The disposable from binding is released
 * in onDestroyView and again, harmlessly, in onDestroy.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FUltimateUnpauseSuccessBinding
import com.zendemex.features.legacy.features.home.ui.HomeLinkMapper
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessEffect
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.features.ultimateunpause.ui.models.UltimateUnpauseBottomSheetState
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.support.mvi.MviView

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import org.threeten.bp.ZonedDateTime

@AndroidEntryPoint(Fragment::class)
class UltimateUnpauseSuccessFragment :
    Hilt_UltimateUnpauseSuccessFragment(R.layout.f_ultimate_unpause_success),
    MviView<UltimateUnpauseSuccessState, UltimateUnpauseSuccessEffect> {

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    /**
     * Holds the result of bind(viewModel); it is set to null after disposing so a second cleanup
     * call does nothing.
     */
    private var disposable: Disposable? = null

    private val binding by viewBinding(FUltimateUnpauseSuccessBinding::bind)

    @Inject
    lateinit var viewModel: UltimateUnpauseSuccessViewModel

    @Inject
    lateinit var homeLinkMapper: HomeLinkMapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing string keys fall back to an empty string through the getString default.
        val subscriptionId = requireArguments().getString(EXTRA_SUBSCRIPTION_ID, "")
        val deliveryDateId = requireArguments().getString(EXTRA_DELIVERY_DATE_ID, "")
        // The date is stored as a Serializable by bundleOf in newInstance; if the key is absent,
        // getSerializable returns null and this non-null cast throws.
        val newDeliveryDate = requireArguments().getSerializable(EXTRA_NEW_FORMATTED_DATE) as ZonedDateTime
        val oldDeliveryWindow = requireArguments().getString(EXTRA_OLD_FORMATTED_WINDOW, "")
        val oldDeliveryFee = requireArguments().getString(EXTRA_OLD_FORMATTED_FEE, "")
        // getInt returns 0 when the key is absent.
        val amountAvailableOptions = requireArguments().getInt(EXTRA_AMOUNT_AVAILABLE_OPTIONS)
        // Binding comes before the intents below, so the view is already connected when LoadData
        // is handled.
        disposable = bind(viewModel)
        viewModel.userIntent(
            UltimateUnpauseSuccessIntents.LoadData(
                amountAvailableOptions,
                subscriptionId!!,
                deliveryDateId!!,
                newDeliveryDate,
                oldDeliveryWindow!!,
                oldDeliveryFee!!,
            )
        )
        // Sent on every view creation, so a recreated view logs the message as seen again.
        viewModel.userIntent(UltimateUnpauseSuccessIntents.Analytics.LogSuccessMessageSeen)
    }

    /**
     * The click listener is set again on each render and replaces the previous one, so only one
     * listener is ever attached.
     */
    override fun render(state: UltimateUnpauseSuccessState) = with(state) {
        binding.textViewTitle.setText(uiModel.title)
        binding.textViewDescription.setText(uiModel.description)
        binding.buttonUltimateUnpauseSuccess.text = uiModel.buttonText
        binding.buttonUltimateUnpauseSuccess.setOnClickListener {
            // The analytics intent goes first, so the click is logged before the redirect intent
            // is sent.
            viewModel.userIntent(UltimateUnpauseSuccessIntents.Analytics.LogGotItButtonClicked)
            viewModel.userIntent(UltimateUnpauseSuccessIntents.RedirectToMyMenuIfRequired)
        }
        binding.textViewCutoffDescription.setText(uiModel.cutoffText)
    }

    /**
     * Both effects dismiss the parent sheet; only OpenMenuForWeek also starts the menu activity.
     */
    override fun handleEffect(effect: UltimateUnpauseSuccessEffect) {
        when (effect) {
            is UltimateUnpauseSuccessEffect.OpenMenuForWeek ->
                dismissDialogAndNavigateToMyMenu(effect.weekId, effect.subscriptionId)
            is UltimateUnpauseSuccessEffect.CloseDialog ->
                dismissDialog()
        }
    }

    override fun onDestroyView() {
        // Disposed before super.onDestroyView so nothing is delivered to a view binding that is
        // being torn down.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onDestroyView has run, disposable is already null and this does nothing; it only
        // matters if onDestroyView did not clear it.
        disposable?.dispose()
        disposable = null
    }

    /**
     * The sheet is dismissed first; the activity starts only while a context is still attached,
     * otherwise navigation is skipped silently.
     */
    private fun dismissDialogAndNavigateToMyMenu(weekId: String, subscriptionId: String) {
        dismissDialog()
        context?.let {
            it.startActivity(
                deeplinkIntentFactory.createMainIntent(
                    DeepLink.MenuTab.OpenSubscriptionWeekOverview(
                        subscriptionId,
                        weekId,
                    ),
                    it,
                )
            )
        }
    }

    /**
     * Acts only when the parent is an UltimateUnpauseBottomSheetDialogFragment; with any other
     * parent the safe cast gives null and nothing happens. GotItButton is reported as the dismiss
     * source for both effects.
     */
    private fun dismissDialog() {
        (parentFragment as? UltimateUnpauseBottomSheetDialogFragment)?.closeDialog(
            UltimateUnpauseBottomSheetState.SourceOfDismiss.GotItButton,
        )
    }

    companion object {
        /**
         * These keys must match between newInstance and onViewCreated, since both sides read and
         * write the same bundle.
         */
        private const val EXTRA_SUBSCRIPTION_ID = "subscription_id"
        private const val EXTRA_DELIVERY_DATE_ID = "delivery_date_id"
        private const val EXTRA_NEW_FORMATTED_DATE = "new_formatted_date"
        private const val EXTRA_AMOUNT_AVAILABLE_OPTIONS = "amount_available_options"
        private const val EXTRA_OLD_FORMATTED_WINDOW = "old_formatted_window"
        private const val EXTRA_OLD_FORMATTED_FEE = "old_formatted_fee"

        fun newInstance(
            amountAvailableOptions: Int,
            subscriptionId: String,
            deliveryDateId: String,
            newDeliveryDate: ZonedDateTime,
            oldDeliveryWindow: String,
            oldDeliveryFee: String,
        ): UltimateUnpauseSuccessFragment {
            val fragment = UltimateUnpauseSuccessFragment()
            // ZonedDateTime is stored as a Serializable, which is why onViewCreated reads it with
            // getSerializable and a cast.
            fragment.arguments = bundleOf(
                EXTRA_SUBSCRIPTION_ID to subscriptionId,
                EXTRA_DELIVERY_DATE_ID to deliveryDateId,
                EXTRA_NEW_FORMATTED_DATE to newDeliveryDate,
                EXTRA_AMOUNT_AVAILABLE_OPTIONS to amountAvailableOptions,
                EXTRA_OLD_FORMATTED_WINDOW to oldDeliveryWindow,
                EXTRA_OLD_FORMATTED_FEE to oldDeliveryFee,
            )
            return fragment
        }
    }
}
