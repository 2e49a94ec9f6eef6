package com.zendemex.features.browsebycategories.ui.feature.voucher.middleware

import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherCommand
import com.zendemex.features.browsebycategories.ui.feature.voucher.model.VoucherInternalEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Applies the add-on voucher that a link brought in to the subscription and shows the outcome in
 * the feedback bar; an invalid voucher shows nothing.
 */
class ApplyAdditionalVoucherMiddleware(
    private val applyAdditionalVoucherCodeUseCase: ApplyAdditionalVoucherCodeUseCase,
) : SimpleMiddleware<VoucherCommand.ApplyAdditionalVoucher, BrowseInternalEvent> {

    override fun execute(command: VoucherCommand.ApplyAdditionalVoucher): Observable<BrowseInternalEvent> =
        applyAdditionalVoucherCodeUseCase.get(command.subscriptionId)
            .flatMapObservable(ApplyAdditionalVoucherResultToNotification)
            .map<BrowseInternalEvent> { VoucherInternalEvent.ShowFeedbackBar(it) }
}
