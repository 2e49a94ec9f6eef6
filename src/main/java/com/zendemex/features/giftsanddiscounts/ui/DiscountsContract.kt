/*
 * Defines what DiscountsPresenter may ask of its screen: static texts, field errors, a generic
 * error, progress, a subscription choice, two styles of replace-discount dialog, and the success
 * feedback and navigation. DialogStrings bundles the dialog texts the presenter looks up.
 */
package com.zendemex.features.giftsanddiscounts.ui

import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingConfirmationUiModel
import com.zendemex.features.giftsanddiscounts.ui.model.SubscriptionForDiscountUiModel
import com.zendemex.legacy.mvp.MvpView

/** The gifts and discounts screen: enter a voucher code and apply it to a subscription. */
interface DiscountsContract {

    interface View : MvpView {
        fun setStaticText(disclaimer: String, applyButton: String, discountCodeHint: String, seeDiscountInMyMenu: String)
        /**
         * A null reason clears the field's error; the presenter passes null before each attempt.
         */
        fun showCodeValidationError(reason: CharSequence?)
        fun showError(errorMessage: String)
        fun showProgress(show: Boolean)
        /**
         * Called when the customer has several active subscriptions; couponCode travels with the
         * list so the pick can be applied with the same code.
         */
        fun selectSubscriptionForDiscount(
            couponCode: String,
            discountModels: List<SubscriptionForDiscountUiModel>,
            dialogStrings: DialogStrings,
        )
        fun showReplaceDiscountConfirmation(subscriptionId: String, couponCode: String, dialogStrings: DialogStrings)
        fun showNewReplaceDiscountConfirmation(
            subscriptionId: String,
            couponCode: String,
            dialogUiModel: BenefitClashingConfirmationUiModel,
        )
        fun resetInput()
        fun showDiscountAddedFeedback(discountSuccessfullyApplied: String)
        fun openMyMenu()
        fun openLoyaltyHub()
    }

    /** The texts of the screen's dialogs (which subscription, replace the current discount?). */
    data class DialogStrings(
        val selectSubscriptionsTitle: String,
        val selectButtonText: String,
        val cancelButtonText: String,
        val replaceDiscountTitle: String,
        val replaceDiscountMessage: String,
        val saveButtonText: String,
    )
}
