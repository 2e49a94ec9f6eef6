/*
 * Keeps one add-on voucher code in a private preferences file and applies codes to a
 * subscription's plan. applyVoucher reads the current customer, resolves the subscription's plan
 * id, attaches the code in error-on-conflict mode, and turns the service result into completion or
 * a typed error. getVouchers resolves the same plan id and lists the wallet benefits that carry a
 * code.
 */
package com.zendemex.domain.voucher.repository

import android.content.Context
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableParams
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableResult
import com.zendemex.core.customerwallet.api.domain.model.ValidateVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.voucher.error.VoucherConflictError
import com.zendemex.domain.voucher.error.VoucherNotFoundError
import com.zendemex.domain.voucher.model.DistributableAttachmentMode
import com.zendemex.domain.voucher.repository.model.AdditionalVoucher
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Keeps the link's add-on voucher code in the app's preferences; applies a code by attaching it to
 * the subscription's plan at the voucher service, and reads the plan's vouchers from its wallet.
 */
class DefaultAdditionalVoucherRepository(
    context: Context,
    private val customerRepository: CustomerRepository,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val attachDistributableUseCase: AttachDistributableUseCase,
    private val standaloneWalletRepository: StandaloneWalletRepository,
) : AdditionalVoucherRepository {

    /**
     * Read once at construction. Every code lives under one key, so setting a new code replaces
     * the old one.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun setVoucherCode(voucherCode: String) {
        preferences.edit().putString(KEY_CODE, voucherCode).apply()
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    override fun getVoucherCode(): Single<String> = Single.fromCallable { preferences.getString(KEY_CODE, null).orEmpty() }

    /**
     * apply() schedules the disk write, so completion comes before the file is written.
     */
    override fun removeVoucherCode(): Completable = Completable.fromAction { preferences.edit().remove(KEY_CODE).apply() }

    /**
     * Only the first emission of the customer and subscriptions streams is used. Attached
     * completes. Conflict fails with VoucherConflictError naming the plan's current code. Rejected
     * maps to the error chosen below. The error-on-conflict mode is what makes the service report
     * Conflict rather than replace the current benefit.
     */
    override fun applyVoucher(subscriptionId: String, voucherCode: String): Completable =
        customerRepository.getCustomer().firstOrError()
            .flatMap { customer ->
                customerPlanIdOf(subscriptionId).flatMap { customerPlanId ->
                    attachDistributableUseCase.get(
                        AttachDistributableParams(
                            couponCode = voucherCode,
                            customerId = customer.uuid,
                            customerPlanId = customerPlanId,
                            attachmentMode = DistributableAttachmentMode.ATTACHMENT_MODE_ERROR_ON_CONFLICT,
                            forceInvalidate = false,
                        )
                    )
                }
            }
            .flatMapCompletable { result ->
                when (result) {
                    is AttachDistributableResult.Attached -> Completable.complete()
                    is AttachDistributableResult.Conflict -> Completable.error(
                        VoucherConflictError("$voucherCode clashes with ${result.currentVoucherCode}")
                    )
                    is AttachDistributableResult.Rejected -> Completable.error(
                        when (val reason = result.reason) {
                            // For example, an unknown code X fails with a VoucherNotFoundError
                            // whose message names X. UnknownAttachmentError passes its own
                            // throwable on. Any other reason fails with an IllegalStateException
                            // that includes the reason.
                            ValidateVoucherCodeResult.NotFound -> VoucherNotFoundError("No voucher $voucherCode")
                            is ValidateVoucherCodeResult.UnknownAttachmentError -> reason.throwable
                            else -> IllegalStateException("$voucherCode not attached: $reason")
                        }
                    )
                }
            }

    /**
     * Benefits with an empty voucherCode are dropped, and a missing expirationDate becomes an
     * empty lifeTimeTo. The wallet is asked for with an empty third argument, and only its first
     * emission is used.
     */
    override fun getVouchers(subscriptionId: String): Single<List<AdditionalVoucher>> =
        customerPlanIdOf(subscriptionId)
            .flatMap { customerPlanId -> standaloneWalletRepository.getWallet(customerPlanId, subscriptionId, "").firstOrError() }
            .map { wallet ->
                wallet.benefits.filter { it.voucherCode.isNotEmpty() }.map { benefit ->
                    AdditionalVoucher(
                        code = benefit.voucherCode,
                        campaign = AdditionalVoucher.Campaign(lifeTimeTo = benefit.expirationDate.orEmpty()),
                        discountSettings = AdditionalVoucher.DiscountSettings(benefit.voucherDiscountType, benefit.boxRules),
                    )
                }
            }

    /**
     * An empty stream fails through firstOrError, and an unknown id fails through first with
     * NoSuchElementException. Either way both callers fail rather than use another plan.
     */
    private fun customerPlanIdOf(subscriptionId: String): Single<String> =
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions -> subscriptions.first { it.id == subscriptionId }.customerPlanId }

    /**
     * PREFERENCES_NAME names the file, and KEY_CODE is the one entry it holds.
     */
    private companion object {
        const val PREFERENCES_NAME = "deeplink_additional_voucher"
        const val KEY_CODE = "code"
    }
}
