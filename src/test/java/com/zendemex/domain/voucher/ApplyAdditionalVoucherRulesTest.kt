/*
 * Builds ApplyAdditionalVoucherUseCase over a stub repository whose apply call and voucher list
 * are fixed per call, with DateTimeUtils on a UTC zone. Each result is read with blockingGet. A
 * failing apply gives an error result. A completed apply is followed by a search for the applied
 * code among the held vouchers, and that voucher decides the result. The mapper test separately
 * turns results into texts through a string provider that returns unknown keys unchanged.
 */
package com.zendemex.domain.voucher

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.mapper.ApplyAdditionalVoucherCodeResultMapper
import com.zendemex.domain.voucher.error.VoucherConflictError
import com.zendemex.domain.voucher.error.VoucherNotFoundError
import com.zendemex.domain.voucher.model.ApplyAdditionalVoucherResult
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.model.AdditionalVoucher
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.model.DiscountType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Applying a link's add-on voucher: the voucher service's refusals become the matching errors, an
 * applied voucher tells its discount (or only that it was applied when the plan's vouchers can't be
 * read), an ended offer is told as such; each result's message for the customer. (Robolectric: the app
 * installs the time zone rules that the offer's end is read with.)
 */
@RunWith(RobolectricTestRunner::class)
class ApplyAdditionalVoucherRulesTest {

    /**
     * Only applyVoucher and getVouchers vary: they hand back the Completable and Single given to
     * the constructor, while the code-storing methods do nothing.
     */
    private class Vouchers(
        private val applied: Completable,
        private val held: Single<List<AdditionalVoucher>>,
    ) : AdditionalVoucherRepository {
        override fun setVoucherCode(voucherCode: String) = Unit
        override fun getVoucherCode(): Single<String> = Single.just("")
        override fun removeVoucherCode(): Completable = Completable.complete()
        override fun applyVoucher(subscriptionId: String, voucherCode: String) = applied
        override fun getVouchers(subscriptionId: String) = held
    }

    /**
     * A voucher with one product box rule holding a single value; the default campaign end lies
     * far ahead, so the offer counts as running.
     */
    private fun voucher(code: String, type: DiscountType, value: Float, ends: String = "2099-12-31T23:59:59Z") =
        AdditionalVoucher(
            code,
            AdditionalVoucher.Campaign(ends),
            AdditionalVoucher.DiscountSettings(type, listOf(BoxRule(1, DiscountTarget.PRODUCT, listOf(DiscountValue.Default(value))))),
        )

    /**
     * The applied code defaults to FREESHIP, so only a held voucher with that code can give a
     * discount; the date utilities use UTC with en and US.
     */
    private fun apply(applied: Completable, vararg held: AdditionalVoucher, code: String = "FREESHIP") =
        ApplyAdditionalVoucherUseCase(Vouchers(applied, Single.just(held.toList())), DateTimeUtils({ "UTC" }, { "en" }, { "US" }))
            .get(ApplyAdditionalVoucherUseCase.Params("5001", code))
            .blockingGet()

    @Test
    fun `a refused voucher gives the error of its refusal`() {
        // Conflict and not-found errors map to their own results whatever code they carry; the
        // codes inside them are not the one applied.
        assertEquals(ApplyAdditionalVoucherResult.Error.Conflict, apply(Completable.error(VoucherConflictError("SAVE15"))))
        assertEquals(ApplyAdditionalVoucherResult.Error.NotFound, apply(Completable.error(VoucherNotFoundError("NOPE"))))
        // Any other exception from applying becomes the generic error.
        assertEquals(ApplyAdditionalVoucherResult.Error.Generic, apply(Completable.error(IllegalStateException("422"))))
    }

    @Test
    fun `an applied voucher tells its discount unless its offer has ended or it can't be read`() {
        val done = Completable.complete()
        assertEquals(
            ApplyAdditionalVoucherResult.Success.PercentageDiscount(100f),
            apply(done, voucher("WELCOME20", DiscountType.PERCENTAGE, 20f), voucher("FREESHIP", DiscountType.PERCENTAGE, 100f)),
        )
        // The code is set to SAVE15 so it matches, and a fixed voucher comes back as FixedDiscount
        // with its value.
        assertEquals(ApplyAdditionalVoucherResult.Success.FixedDiscount(15f), apply(done, voucher("SAVE15", DiscountType.FIXED, 15f), code = "SAVE15"))
        // The apply succeeds, but the matching voucher's campaign end is in the past, so the
        // result is OfferExpired rather than a discount.
        assertEquals(
            ApplyAdditionalVoucherResult.Error.OfferExpired,
            apply(done, voucher("FREESHIP", DiscountType.FIXED, 15f, ends = "2024-05-31T23:59:59Z")),
        )
        // No held voucher has the applied code, so no discount can be read and the result is the
        // generic success.
        assertEquals(ApplyAdditionalVoucherResult.Success.Generic, apply(done, voucher("OTHER", DiscountType.FIXED, 15f)))
    }

    @Test
    fun `each result has its message for the customer`() {
        // Only these three keys have texts; the provider below returns any other key as it is.
        val texts = mapOf(
            "additionalVoucher.applied" to "Voucher applied: {{discount}} off",
            "additionalVoucher.error.conflict" to "Your plan already has a discount of this kind.",
            "discounts.error.expiredCode" to "This voucher code has expired.",
        )
        val mapper = ApplyAdditionalVoucherCodeResultMapper(object : SimpleStringProvider {
            override fun getString(key: String) = texts[key] ?: key
        })
        val us = Country("US", "en", "en-US")
        // The {{discount}} placeholder is filled with the value as a percentage, so 20f becomes
        // 20%.
        assertEquals("Voucher applied: 20% off", mapper.apply(us, ApplyAdditionalVoucherResult.Success.PercentageDiscount(20f)))
        assertEquals("Your plan already has a discount of this kind.", mapper.apply(us, ApplyAdditionalVoucherResult.Error.Conflict))
        // OfferExpired uses the general expired-code text, not an additionalVoucher key.
        assertEquals("This voucher code has expired.", mapper.apply(us, ApplyAdditionalVoucherResult.Error.OfferExpired))
    }
}
