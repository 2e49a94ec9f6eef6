/*
 * Applies a user-entered voucher code by attaching it as a distributable for the current customer.
 * The result is mapped into ApplyVoucherCodeResult. Each attempt that reaches the attach call is
 * reported through a submit-code tracking event.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase.Params
import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableParams
import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.customerwallet.analytics.DiscountsTrackingHelper
import io.reactivex.rxjava3.core.Single

class DefaultApplyVoucherCodeUseCase(
    private val trackingHelper: DiscountsTrackingHelper,
    private val attachDistributableUseCase: AttachDistributableUseCase,
    private val customerRepository: CustomerRepository
) : ApplyVoucherCodeUseCase {

    override fun get(params: Params): Single<ApplyVoucherCodeResult> = attachDistributable(params)

    /**
     * The customer id comes from the first customer emission, and the plan id and attachment mode
     * come from the caller's params. doFinally is on the inner attach Single. It sends the event
     * after success, error or disposal, but not when the customer lookup itself fails.
     */
    private fun attachDistributable(params: Params): Single<ApplyVoucherCodeResult> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                attachDistributableUseCase.get(
                    params = AttachDistributableParams(
                        couponCode = params.voucherCode,
                        customerId = customer.uuid,
                        customerPlanId = params.customerPlanId,
                        attachmentMode = params.mode,
                        forceInvalidate = false
                    )
                ).map(VoucherCodeResultMapper(params))
                    .doFinally { trackingHelper.sendSubmitCodeEvent(params.voucherCode, params.subscriptionId) }
            }
}
