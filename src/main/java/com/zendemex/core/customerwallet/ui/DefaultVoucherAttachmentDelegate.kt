/*
 * Reads the stored voucher code, applies it to a subscription when one exists, and turns the
 * outcome into view feedback and analytics. applyVoucher produces an ApplyVoucherCodeResult, and
 * onVoucherApplied consumes such a result, passing it through the private handlers that split
 * success, confirmation and error paths. The view is nullable everywhere, so every view call is
 * skipped when it is null, while tracking still runs.
 */
package com.zendemex.core.customerwallet.ui

import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.model.ValidateVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.core.customerwallet.api.ui.VoucherView
import com.zendemex.core.customerwallet.domain.usecase.GetVoucherCodeUseCase
import com.zendemex.domain.customerwallet.analytics.DiscountsTrackingHelper
import com.zendemex.errors.ServerException
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class DefaultVoucherAttachmentDelegate(
    private val applyVoucherCodeUseCase: ApplyVoucherCodeUseCase,
    private val getVoucherCodeUseCase: GetVoucherCodeUseCase,
    private val voucherAttachmentMapper: VoucherAttachmentMapper,
    private val discountsTrackingHelper: DiscountsTrackingHelper
) : VoucherAttachmentDelegate {

    /**
     * An empty stored code short-circuits to EmptyVoucherCode without calling the apply use case;
     * errors from either use case reach the subscriber unchanged.
     */
    override fun applyVoucher(subscription: Subscription): Single<ApplyVoucherCodeResult> =
        getVoucherCodeUseCase.get(Unit)
            .flatMap { voucherCode ->
                if (voucherCode.isNotEmpty()) {
                    applyVoucherCodeUseCase.get(
                        ApplyVoucherCodeUseCase.Params(
                            subscription.id,
                            subscription.customerPlanId,
                            voucherCode
                        )
                    )
                } else {
                    Single.just(ApplyVoucherCodeResult.EmptyVoucherCode)
                }
            }

    override fun onVoucherApplied(
        result: ApplyVoucherCodeResult,
        view: VoucherView?,
        subscriptionId: String
    ) {
        // Only Replaced counts as success and is tracked; AskConfirmation just hands the code to
        // navigation, and EmptyVoucherCode deliberately produces no feedback.
        when (result) {
            is ApplyVoucherCodeResult.AskConfirmation -> {
                view?.navigateToGiftsAndDiscounts(result.voucherCode)
            }
            is ApplyVoucherCodeResult.Replaced -> {
                onVoucherAppliedSuccess(view, result.voucherCode, subscriptionId)
            }
            is ApplyVoucherCodeResult.VoucherAttachmentError -> {
                onVoucherAppliedError(view, result)
            }
            ApplyVoucherCodeResult.EmptyVoucherCode -> Unit
        }
    }

    private fun onVoucherAppliedError(
        voucherView: VoucherView?,
        result: ApplyVoucherCodeResult.VoucherAttachmentError
    ) {
        // Only UnknownAttachmentError carries a throwable worth inspecting; every other attachment
        // error is a known rejection and shows the invalid code message directly.
        when (val error = result.attachmentError) {
            is ValidateVoucherCodeResult.UnknownAttachmentError -> onError(
                voucherView,
                error.throwable
            )
            else -> {
                voucherView?.showError(voucherAttachmentMapper.invalidCodeErrorMessage)
            }
        }
    }

    private fun onVoucherAppliedSuccess(
        voucherView: VoucherView?,
        couponCode: String,
        subscriptionId: String
    ) {
        // The submit event is sent before and regardless of the view, so success is tracked even
        // when no view is attached.
        discountsTrackingHelper.sendSubmitCodeEvent(couponCode, subscriptionId)
        voucherView?.showSuccess(voucherAttachmentMapper.voucherAppliedSuccessMessage)
    }

    private fun onError(voucherView: VoucherView?, throwable: Throwable) {
        // A ServerException whose code falls in errorCodeRange is treated as a rejected code and
        // not logged; anything else, including a ServerException outside the range, is logged and
        // gets a message derived from the throwable.
        val message = if (throwable is ServerException &&
            throwable.code in VoucherAttachmentDelegate.errorCodeRange
        ) {
            voucherAttachmentMapper.invalidCodeErrorMessage
        } else {
            Timber.tag("DefaultVoucherPresenter").e(throwable)
            voucherAttachmentMapper.getUnknownAttachmentErrorMessage(throwable)
        }
        voucherView?.showError(message)
    }

    private companion object
}
