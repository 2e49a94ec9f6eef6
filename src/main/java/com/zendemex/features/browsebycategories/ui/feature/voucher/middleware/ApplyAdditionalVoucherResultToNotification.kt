/*
 * Turns each voucher-application result into a stream of zero or one feedback-bar notifications,
 * for use as a flatMap function in an RxJava chain. Success and error results carry their message
 * into a notification with the matching style. An invalid voucher emits nothing, so no bar is
 * shown.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.middleware

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ApplyAdditionalVoucherResultToNotification :
    Function<ApplyAdditionalVoucherCodeUseCase.Result, ObservableSource<out FeedbackBarUiModel.Notification>> {
    /**
     * The when is used as an expression with no else branch, so every Result subtype must be
     * handled here or compilation fails.
     */
    override fun apply(result: ApplyAdditionalVoucherCodeUseCase.Result): ObservableSource<out FeedbackBarUiModel.Notification> =
        when (result) {
            is ApplyAdditionalVoucherCodeUseCase.Result.Success -> Observable.just(
                FeedbackBarUiModel.Notification(ZestFeedbackBarStyle.Success, result.message)
            )
            is ApplyAdditionalVoucherCodeUseCase.Result.Error -> Observable.just(
                FeedbackBarUiModel.Notification(ZestFeedbackBarStyle.Error, result.message)
            )
            is ApplyAdditionalVoucherCodeUseCase.Result.InvalidVoucher -> Observable.empty()
        }
}
