/*
 * Runs WalletPillUiModelMapper over fixed US benefits, with DefaultBenefitMessageMapper inside it
 * and a map of three copy keys. It checks the pill message for one benefit on an upcoming week and
 * for two benefits on a paused week.
 */
package com.zendemex.core.customerwallet

import com.zendemex.core.customerwallet.mapper.DefaultBenefitMessageMapper
import com.zendemex.core.customerwallet.mapper.WalletPillUiModelMapper
import com.zendemex.country.api.model.Country
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitStatus
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.PillInfo
import com.zendemex.domain.customerwallet.model.PromiseType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.subscription.api.model.DiscountType
import com.zendemex.domain.customerwallet.model.WalletPillInfo
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.localisation.api.stringprovider.StringProvider
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The wallet pill's text: one benefit is told by its own message after the week's title (a backend
 * value of 2000 on a percentage voucher reads 20%), several by their count; a paused week gets the
 * skipped-week titles.
 */
class WalletPillRulesTest {

    private val texts = mapOf(
        "wallet.pill.discounts.title" to "This week:",
        "wallet.pill.discounts.meals" to "{{discount}} off meals",
        "wallet.pill.skippedWeek.discountsCount.title.plural" to "Unskip to use your {{number}} discounts",
    )
    /**
     * Looks each key up in the map and falls back to the key itself. Format arguments and counts
     * are dropped, so placeholders such as {{discount}} stay in the raw text and are filled by the
     * mappers.
     */
    private val strings = object : StringProvider {
        override fun getString(key: String) = texts[key] ?: key
        override fun getString(key: String, vararg objects: Any) = getString(key)
        override fun getQuantityString(key: String, count: Int) = getString(key)
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = getString(key)
    }
    private val us = Country("US", "en", "en-US")
    private val mapper = WalletPillUiModelMapper(strings, DefaultBenefitMessageMapper(strings) { us })

    /**
     * One activated, applied percentage discount on the meal box; only the promise id varies, so
     * two calls give two benefits with different ids.
     */
    private fun mealDiscount(promiseId: String) = WalletBenefitInfo(
        promiseId = promiseId, voucherCode = "WELCOME20", benefitType = BenefitType.BOX_DISCOUNT,
        benefitSource = BenefitSource.DEFAULT, benefitStatus = BenefitStatus.ACTIVATED,
        discountType = DiscountType.PERCENTAGE,
        boxRules = listOf(BoxRule(1, DiscountTarget.PRODUCT, listOf(DiscountValue.Default(2000f)))),
        discountValues = listOf(2000f), expirationDate = null, isApplied = true,
        isPermanentVoucher = false, isFirstApplicable = true, promiseType = PromiseType("MEALBOX"),
    )

    /**
     * Wraps the status and benefits into PillInfo for the US and keeps only the mapped message.
     */
    private fun pill(status: DeliveryStatus, vararg benefits: WalletBenefitInfo) =
        mapper.apply(WalletPillInfo(PillInfo(status, benefits.toList()), us)).message

    @Test
    fun oneBenefitIsToldByItsMessageSeveralByTheirCount() {
        // Upcoming week with one benefit: the discounts title, a space, then the meal message with
        // {{discount}} filled in.
        assertEquals("This week: 20% off meals", pill(DeliveryStatus.Upcoming, mealDiscount("p1")))
        // Paused before cutoff with two benefits: the skipped-week plural key, with {{number}}
        // replaced by the count 2 in bold tags.
        assertEquals(
            "Unskip to use your <b>2</b> discounts",
            pill(DeliveryStatus.Paused(isBeforeCutOff = true), mealDiscount("p1"), mealDiscount("p2")),
        )
    }
}
