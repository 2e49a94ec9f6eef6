/*
 * On attach, the view gets its static texts, and onStart picks which clash dialog to use. Each
 * Apply tap loads the subscriptions once, drops cancelled ones and routes to apply. apply calls
 * the voucher use case with a conflict mode and maps its result onto view calls. Plan ids gathered
 * on load are kept in customerPlanIds, so later applies, including those started from dialogs, can
 * send them. Every view call goes through the nullable view and is skipped while it is null.
 */
package com.zendemex.features.giftsanddiscounts.ui

import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.model.ValidateVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import com.zendemex.domain.customerwallet.analytics.DiscountsTrackingHelper
import com.zendemex.domain.voucher.model.DistributableAttachmentMode
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingConfirmationUiModel
import com.zendemex.features.giftsanddiscounts.ui.model.BenefitClashingDialogActions
import com.zendemex.features.giftsanddiscounts.ui.model.SubscriptionForDiscountUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import timber.log.Timber

/**
 * Applies a voucher code the customer types: an empty code is refused at once; otherwise it goes to
 * the customer's active subscription (the customer picks one when there are several). The voucher
 * service's answer decides what follows: applied (feedback and the way to My Menu), a clash with the
 * plan's current discount (asks whether to replace it; replacing applies it anew in replace mode), or
 * a rejected code (the field's error).
 */
internal class DiscountsPresenter(
    private val applyVoucherCodeUseCase: ApplyVoucherCodeUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val stringProvider: SimpleStringProvider,
    private val trackingHelper: DiscountsTrackingHelper,
) : BasePresenter<DiscountsContract.View>() {

    /**
     * Set by onStart; until it is called, AskConfirmation shows the older dialog built from
     * DialogStrings.
     */
    private var withNewClashingDialog = false
    /**
     * Maps subscription id to customer plan id. Entries are added on each load and never removed
     * here, so ids from earlier loads stay available.
     */
    private val customerPlanIds = mutableMapOf<String, String>()

    override fun onPostAttach() {
        view?.setStaticText(
            disclaimer = text("discounts.disclaimer"),
            applyButton = text("discounts.apply"),
            discountCodeHint = text("discounts.code.hint"),
            seeDiscountInMyMenu = text("discounts.seeInMyMenu"),
        )
    }

    fun onStart(withNewClashingDialog: Boolean) {
        this.withNewClashingDialog = withNewClashingDialog
    }

    fun onApplyCodeClick(code: CharSequence?) {
        // Null, empty and whitespace-only input all become an empty code; for example, " " trims
        // to nothing and is refused without a request.
        val couponCode = code?.toString()?.trim().orEmpty()
        if (couponCode.isEmpty()) {
            view?.showCodeValidationError(text("discounts.error.emptyCode"))
            return
        }
        view?.showCodeValidationError(null)
        trackingHelper.sendEnterCodeEvent(couponCode)
        // firstOrError takes only the current list, so a later subscriptions update does not apply
        // the code again; an empty stream becomes an error and ends in onApplyError.
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions -> subscriptions.filter { !it.isCanceled } }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = { subscriptions -> onSubscriptionsLoaded(couponCode, subscriptions) },
                onError = ::onApplyError,
            )
    }

    fun onDiscountSelected(couponCode: String, discountModel: SubscriptionForDiscountUiModel) {
        trackingHelper.sendEnterCodeSelectSubscriptionEvent(couponCode, discountModel.subscriptionId)
        // Same mode as the single-subscription path; only onConfirmReplaceCodeClick applies in
        // replace mode.
        apply(discountModel.subscriptionId, couponCode, DistributableAttachmentMode.ATTACHMENT_MODE_ERROR_ON_CONFLICT)
    }

    fun onConfirmReplaceCodeClick(subscriptionId: String, couponCode: String) {
        apply(subscriptionId, couponCode, DistributableAttachmentMode.ATTACHMENT_MODE_REPLACE)
    }

    fun onNewConfirmationDialogActionReceived(
        subscriptionId: String,
        couponCode: String,
        action: BenefitClashingDialogActions,
    ) {
        when (action) {
            BenefitClashingDialogActions.REPLACE -> onConfirmReplaceCodeClick(subscriptionId, couponCode)
            // Keeping the current discount only clears the typed code; no request is made.
            BenefitClashingDialogActions.KEEP_CURRENT -> view?.resetInput()
        }
    }

    fun onGoToMyMenuClick() {
        view?.openMyMenu()
    }

    private fun onSubscriptionsLoaded(couponCode: String, subscriptions: List<Subscription>) {
        // Records every plan id before branching, so apply can look it up whether it runs now or
        // later from a dialog.
        subscriptions.forEach { customerPlanIds[it.id] = it.customerPlanId }
        // Counted after cancelled subscriptions were filtered out, so a customer with one active
        // and one cancelled subscription gets the code applied directly.
        when (subscriptions.size) {
            0 -> view?.showError(text("discounts.error.noSubscription"))
            1 -> apply(subscriptions.single().id, couponCode, DistributableAttachmentMode.ATTACHMENT_MODE_ERROR_ON_CONFLICT)
            else -> view?.selectSubscriptionForDiscount(
                couponCode,
                subscriptions.map { SubscriptionForDiscountUiModel(it.id, it.customerPlanId, describe(it)) },
                dialogStrings(),
            )
        }
    }

    private fun apply(subscriptionId: String, couponCode: String, mode: DistributableAttachmentMode) {
        val params = ApplyVoucherCodeUseCase.Params(
            subscriptionId = subscriptionId,
            customerPlanId = customerPlanIds[subscriptionId].orEmpty(),
            voucherCode = couponCode,
            mode = mode,
        )
        // Progress shows from subscription until success, error or disposal, since doFinally runs
        // in all three cases.
        applyVoucherCodeUseCase.get(params)
            .withDefaultSchedulers()
            .doOnSubscribe { view?.showProgress(true) }
            .doFinally { view?.showProgress(false) }
            .subscribeToDisposeLater(
                onSuccess = { result -> onApplied(subscriptionId, couponCode, result) },
                onError = ::onApplyError,
            )
    }

    private fun onApplied(subscriptionId: String, couponCode: String, result: ApplyVoucherCodeResult) {
        when (result) {
            is ApplyVoucherCodeResult.Replaced -> {
                view?.resetInput()
                view?.showDiscountAddedFeedback(text("discounts.applied"))
            }
            is ApplyVoucherCodeResult.AskConfirmation -> if (withNewClashingDialog) {
                // The new dialog's description has [CODE] replaced by the typed code; the older
                // dialog uses the shared DialogStrings.
                view?.showNewReplaceDiscountConfirmation(subscriptionId, couponCode, clashingUiModel(couponCode))
            } else {
                view?.showReplaceDiscountConfirmation(subscriptionId, couponCode, dialogStrings())
            }
            is ApplyVoucherCodeResult.VoucherAttachmentError -> when (val reason = result.attachmentError) {
                // Known rejection reasons become field errors. An unknown one is logged and shown
                // as the generic error, like a failed request.
                ValidateVoucherCodeResult.NotFound -> view?.showCodeValidationError(text("discounts.error.invalidCode"))
                ValidateVoucherCodeResult.Expired -> view?.showCodeValidationError(text("discounts.error.expiredCode"))
                ValidateVoucherCodeResult.NotApplicable -> view?.showCodeValidationError(text("discounts.error.notApplicable"))
                is ValidateVoucherCodeResult.UnknownAttachmentError -> onApplyError(reason.throwable)
            }
            // Uses the same text as the local empty-code check in onApplyCodeClick.
            ApplyVoucherCodeResult.EmptyVoucherCode -> view?.showCodeValidationError(text("discounts.error.emptyCode"))
        }
    }

    private fun onApplyError(throwable: Throwable) {
        // Every failure, whether from loading subscriptions or from applying, ends here: it is
        // logged, then the generic error text is shown.
        Timber.e(throwable, "Voucher not applied")
        view?.showError(text("discounts.error.generic"))
    }

    /**
     * Fills the subscription's meals and size into the description text. For example, a text
     * "[MEALS] meals, [SIZE] people" with specs 3 and 2 gives "3 meals, 2 people".
     */
    private fun describe(subscription: Subscription) =
        text("discounts.subscription.description")
            .replace(MEALS_PLACEHOLDER, subscription.productType.specs.meals.toString())
            .replace(SIZE_PLACEHOLDER, subscription.productType.specs.size.toString())

    private fun clashingUiModel(couponCode: String) = BenefitClashingConfirmationUiModel(
        title = text("discounts.clash.title"),
        description = text("discounts.clash.description").replace(CODE_PLACEHOLDER, couponCode),
        replaceButtonText = text("discounts.clash.replace"),
        keepButtonText = text("discounts.clash.keep"),
    )

    /**
     * Built anew on each call from the string provider; the replace title and button reuse the
     * clash keys of the new dialog.
     */
    private fun dialogStrings() = DiscountsContract.DialogStrings(
        selectSubscriptionsTitle = text("discounts.selectSubscription.title"),
        selectButtonText = text("discounts.selectSubscription.select"),
        cancelButtonText = text("discounts.cancel"),
        replaceDiscountTitle = text("discounts.clash.title"),
        replaceDiscountMessage = text("discounts.clash.message"),
        saveButtonText = text("discounts.clash.replace"),
    )

    private fun text(key: String) = stringProvider.getString(key)

    private companion object {
        const val CODE_PLACEHOLDER = "[CODE]"
        const val MEALS_PLACEHOLDER = "[MEALS]"
        const val SIZE_PLACEHOLDER = "[SIZE]"
    }
}
