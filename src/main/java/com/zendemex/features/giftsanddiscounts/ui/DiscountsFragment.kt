/*
 * Displays a discount-code entry screen as the passive View of an MVP presenter. Button clicks and
 * lifecycle events are forwarded to the presenter, and the overridden contract methods render
 * progress, field errors, choice and confirmation dialogs, success feedback and navigation. Two
 * values arrive through the arguments written by newInstance: a voucher code, applied once when
 * the view is first created, and a flag passed to the presenter on every onStart. Navigation to
 * the My Menu tab or the loyalty hub goes through the injected RouteCoordinator.
 */
package com.zendemex.features.giftsanddiscounts.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.design.component.button.ZestButtonUiModel
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.features.giftsanddiscounts.R
import com.zendemex.features.giftsanddiscounts.databinding.FDiscountsBinding
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingConfirmationUiModel
import com.zendemex.features.giftsanddiscounts.ui.model.SubscriptionForDiscountUiModel
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.LoyaltyProgramRoute
import com.zendemex.route.MainRoute
import com.zendemex.sharedui.view.DialogFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class DiscountsFragment : Hilt_DiscountsFragment(R.layout.f_discounts), DiscountsContract.View {

    @Inject
    internal lateinit var presenter: DiscountsPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val binding by viewBinding(FDiscountsBinding::bind)

    /**
     * Read once per fragment instance. Missing arguments fall back to false through the elvis
     * operator.
     */
    private val withNewClashingDialog by lazy {
        arguments?.getBoolean(KEY_WITH_NEW_CLASHING_DIALOG) ?: false
    }

    override fun getPresenter(): MvpPresenter<DiscountsContract.View> = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments survive view recreation, so a passed voucher code is removed from them once it
        // is put in the field and submitted, and later view creations do not submit it again.
        arguments?.getString(KEY_VOUCHER_CODE)?.takeIf { it.isNotEmpty() }?.let { code ->
            arguments?.remove(KEY_VOUCHER_CODE)
            binding.editTextDiscountCode.setText(code)
            // The field is filled before the presenter is called, so the user sees the code that
            // is being applied.
            presenter.onApplyCodeClick(code)
        }

        // The current field text is passed as it stands, untrimmed and possibly empty.
        binding.buttonApply.setOnClickListener({ presenter.onApplyCodeClick(binding.editTextDiscountCode.text) })
        binding.goToMyMenuButton.setOnClickListener({ presenter.onGoToMyMenuClick() })
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so the presenter gets the flag again after
        // the screen returns from the background.
        presenter.onStart(withNewClashingDialog)
    }

    override fun setStaticText(
        disclaimer: String,
        applyButton: String,
        discountCodeHint: String,
        seeDiscountInMyMenu: String
    ) {
        with(binding) {
            textViewDisclaimer.text = disclaimer
            buttonApply.bind(ZestButtonUiModel.primary(applyButton))
            editTextDiscountCode.hint = discountCodeHint
            goToMyMenuButton.bind(ZestButtonUiModel.primary(seeDiscountInMyMenu))
        }
    }

    /**
     * A null reason clears the field error and shows the disclaimer again. A non-null reason hides
     * the disclaimer so that the error takes its place.
     */
    override fun showCodeValidationError(reason: CharSequence?) {
        with(binding) {
            editTextDiscountCode.error = reason
            textViewDisclaimer.isVisible = reason == null
        }
    }

    override fun showError(errorMessage: String) {
        binding.textViewDisclaimer.isVisible = false
        binding.editTextDiscountCode.error = errorMessage
    }

    /**
     * The Apply button is disabled while progress shows, so another code cannot be submitted until
     * hide is requested.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            binding.buttonApply.isEnabled = false
            binding.progressView.show()
        } else {
            binding.buttonApply.isEnabled = true
            binding.progressView.hide()
        }
    }

    override fun selectSubscriptionForDiscount(
        couponCode: String,
        discountModels: List<SubscriptionForDiscountUiModel>,
        dialogStrings: DiscountsContract.DialogStrings
    ) {
        // The labels are mapped from discountModels in order, so the index chosen in the dialog
        // picks the matching model. Index 0 means the first entry starts out selected.
        DialogFactory.showSingleChoiceDialog(
            requireContext(),
            dialogStrings.selectSubscriptionsTitle,
            dialogStrings.selectButtonText,
            dialogStrings.cancelButtonText,
            discountModels.map(SubscriptionForDiscountUiModel::description),
            0,
            { index -> presenter.onDiscountSelected(couponCode, discountModels[index]) },
            null
        )
    }

    override fun showReplaceDiscountConfirmation(
        subscriptionId: String,
        couponCode: String,
        dialogStrings: DiscountsContract.DialogStrings
    ) {
        // Only the positive button reports back to the presenter. Cancelling or dismissing the
        // dialog sends nothing.
        DialogFactory.showDialogWithTwoButtons(
            context = requireContext(),
            title = dialogStrings.replaceDiscountTitle,
            content = dialogStrings.replaceDiscountMessage,
            positiveButtonText = dialogStrings.saveButtonText,
            onPositiveClicked = { presenter.onConfirmReplaceCodeClick(subscriptionId, couponCode) },
            negativeButtonText = dialogStrings.cancelButtonText,
            isCancelable = true
        )
    }

    override fun showNewReplaceDiscountConfirmation(
        subscriptionId: String,
        couponCode: String,
        dialogUiModel: BenefitClashingConfirmationUiModel
    ) {
        // The subscription id and coupon code are captured here and sent back with whichever
        // action the dialog reports.
        BenefitClashingConfirmationFragment.show(
            parentFragmentManager,
            dialogUiModel
        ) { action ->
            presenter.onNewConfirmationDialogActionReceived(subscriptionId, couponCode, action)
        }
    }

    /**
     * Text, focus and the soft keyboard are all cleared together, which leaves the field in its
     * untouched state.
     */
    override fun resetInput() {
        binding.editTextDiscountCode.setText("")
        binding.editTextDiscountCode.clearFocus()
        hideKeyboard()
    }

    override fun showDiscountAddedFeedback(discountSuccessfullyApplied: String) {
        with(binding) {
            // Nothing in this class hides the button again once it has been shown.
            goToMyMenuButton.isVisible = true
            discountAddedFeedbackBarView.show(
                style = ZestFeedbackBarStyle.Custom(
                    R.color.information_100,
                    R.color.grey_1300
                ),
                message = discountSuccessfullyApplied
            )
        }
    }

    override fun openMyMenu() {
        // If the fragment is not resumed, the request is dropped and not retried later.
        if (!isResumed) {
            return
        }
        routeCoordinator.navigateTo(
            MainRoute(
                data = mapOf("KEY_SELECTED_TAB" to MainRoute.NavigationTabId.MY_MENU)
            )
        )
    }

    override fun openLoyaltyHub() {
        routeCoordinator.navigateTo(LoyaltyProgramRoute)
    }

    private fun hideKeyboard() {
        // If the fragment has no context or view, the null-safe calls make this do nothing.
        val input = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        input?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object {
        private const val KEY_VOUCHER_CODE = "KEY_VOUCHER_CODE"
        private const val KEY_WITH_NEW_CLASHING_DIALOG = "withNewClashingDialog"

        /**
         * An empty voucherCode is still stored, but onViewCreated's isNotEmpty check means it is
         * never applied.
         */
        fun newInstance(voucherCode: String, withNewClashingDialog: Boolean): DiscountsFragment =
            DiscountsFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_VOUCHER_CODE, voucherCode)
                    putBoolean(KEY_WITH_NEW_CLASHING_DIALOG, withNewClashingDialog)
                }
            }
    }
}
