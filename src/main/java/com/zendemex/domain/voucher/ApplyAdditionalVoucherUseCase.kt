/*
 * Applies a voucher code to a subscription, then reloads that subscription's vouchers to describe
 * the discount it gave. Expiry, discount type and default value of the matching voucher choose the
 * result. Apply failures map to typed errors. Any failure while reading the voucher details
 * becomes a generic success, because the apply step has already completed by then.
 */
package com.zendemex.domain.voucher

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.voucher.error.VoucherConflictError
import com.zendemex.domain.voucher.error.VoucherNotFoundError
import com.zendemex.domain.voucher.model.ApplyAdditionalVoucherResult
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.model.AdditionalVoucher
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.subscription.api.model.DiscountType
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.ZonedDateTime

class ApplyAdditionalVoucherUseCase(
    private val additionalVoucherRepository: AdditionalVoucherRepository,
    private val dateTimeUtils: DateTimeUtils
) : UseCase<ApplyAdditionalVoucherUseCase.Params, ApplyAdditionalVoucherResult> {

    /**
     * andThen subscribes to the voucher lookup only after applyVoucher completes. getVoucherInfo
     * handles its own errors, so this onErrorReturn only receives failures from the apply step.
     */
    override fun get(params: Params): Single<ApplyAdditionalVoucherResult> =
        additionalVoucherRepository
            .applyVoucher(params.subscriptionId, params.voucherCode)
            .andThen(getVoucherInfo(params))
            .onErrorReturn(::getResultErrorFromException)

    private fun getResultErrorFromException(throwable: Throwable): ApplyAdditionalVoucherResult {
        return when (throwable) {
            is VoucherConflictError -> ApplyAdditionalVoucherResult.Error.Conflict
            is VoucherNotFoundError -> ApplyAdditionalVoucherResult.Error.NotFound
            else -> ApplyAdditionalVoucherResult.Error.Generic
        }
    }

    private fun getVoucherInfo(params: Params): Single<ApplyAdditionalVoucherResult> {
        return additionalVoucherRepository.getVouchers(params.subscriptionId)
            .flatMap { vouchers ->
                val voucherFound = vouchers.first { it.code == params.voucherCode }
                if (voucherIsExpired(voucherFound)) {
                    return@flatMap Single.just(ApplyAdditionalVoucherResult.Error.OfferExpired)
                }
                // Takes the Default value from the first discount rule. A voucher with no rules,
                // or with no Default value, also throws here and ends as Success.Generic.
                val voucherDeafultDiscountValue = voucherFound.discountSettings.discountRules.first()
                    .discountValues
                    .first { it is DiscountValue.Default }
                    .value
                when (voucherFound.discountSettings.discountType) {
                    DiscountType.FIXED -> Single.just(
                        ApplyAdditionalVoucherResult.Success.FixedDiscount(voucherDeafultDiscountValue)
                    )
                    // PERCENT and PERCENTAGE are handled the same way. Any other discount type
                    // gives Success.Generic with no value.
                    DiscountType.PERCENT, DiscountType.PERCENTAGE -> Single.just(
                        ApplyAdditionalVoucherResult.Success.PercentageDiscount(voucherDeafultDiscountValue)
                    )
                    else -> Single.just(ApplyAdditionalVoucherResult.Success.Generic)
                }
            }.onErrorReturn { ApplyAdditionalVoucherResult.Success.Generic }
    }

    private fun voucherIsExpired(voucher: AdditionalVoucher): Boolean {
        val expirationDate = dateTimeUtils.fromString(voucher.campaign.lifeTimeTo, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        // A voucher counts as expired only when its end time is strictly before the current
        // instant.
        return expirationDate.isBefore(ZonedDateTime.now())
    }

    data class Params(
        val subscriptionId: String,
        val voucherCode: String
    )
}
