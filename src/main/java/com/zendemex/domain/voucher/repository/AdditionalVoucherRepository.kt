package com.zendemex.domain.voucher.repository

import com.zendemex.domain.voucher.repository.model.AdditionalVoucher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The add-on voucher a link brought in (its "ac" code), kept until a screen applies it, and the
 * vouchers of a subscription.
 */
interface AdditionalVoucherRepository {

    fun setVoucherCode(voucherCode: String)

    /** The kept code, or an empty string. */
    fun getVoucherCode(): Single<String>

    fun removeVoucherCode(): Completable

    /**
     * Attaches [voucherCode] to the plan of [subscriptionId]; fails with VoucherConflictError when the
     * plan holds a voucher of its kind, VoucherNotFoundError for an unknown code.
     */
    fun applyVoucher(subscriptionId: String, voucherCode: String): Completable

    /** The vouchers the plan of [subscriptionId] holds. */
    fun getVouchers(subscriptionId: String): Single<List<AdditionalVoucher>>
}
