/*
 * Drives the wallet mappers with hand-built promises and delivery units and checks what they
 * produce. One BenefitTypeMapper is used directly and is also handed to
 * DefaultDeliveryBenefitsMapper and LoyaltyBenefitsMapper, which take both CustomerWalletHelper
 * versions beside it. The promise and benefit helpers at the end give one-box mealbox promises at
 * a 15 percentage budget. That way only the field under test differs between cases.
 */
package com.zendemex.domain.customerwallet

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.mapper.BenefitTypeMapper
import com.zendemex.domain.customerwallet.mapper.DefaultDeliveryBenefitsMapper
import com.zendemex.domain.customerwallet.mapper.LoyaltyBenefitsMapper
import com.zendemex.domain.customerwallet.model.Alternative
import com.zendemex.domain.customerwallet.model.ApplicableTo
import com.zendemex.domain.customerwallet.model.Benefit
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitStatus
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.Budget
import com.zendemex.domain.customerwallet.model.Campaign
import com.zendemex.domain.customerwallet.model.CampaignType
import com.zendemex.domain.customerwallet.model.Delivery
import com.zendemex.domain.customerwallet.model.DeliveryBenefits
import com.zendemex.domain.customerwallet.model.DeliveryUnit
import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.model.LoyaltyPromise
import com.zendemex.domain.customerwallet.model.Promise
import com.zendemex.domain.customerwallet.model.PromiseType
import com.zendemex.domain.customerwallet.model.PromiseUnit
import com.zendemex.domain.customerwallet.model.UnitStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.stubs.backend.SeedDates
import com.zendemex.subscription.api.model.DiscountType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules that turn the wallet service's promises into the benefits the wallet screens show. */
class WalletPromiseRulesTest {

    /**
     * Used directly in the first test and passed into both benefit mappers, so the types they give
     * follow the rules checked there.
     */
    private val typeMapper = BenefitTypeMapper()

    @Test
    fun `the benefit type follows what a promise applies to, its permanence and its campaign`() {
        // A mealbox promise is a box discount even with a non-default campaign and permanence set.
        assertEquals(BenefitType.BOX_DISCOUNT, typeMapper.apply(ApplicableTo.MEALBOX, true, CampaignType.DESSERT))
        assertEquals(BenefitType.PERMANENT_FREE_ADDON, typeMapper.apply(ApplicableTo.FREE_ADDONS, true, CampaignType.FREE_HIGH_VALUE))
        assertEquals(BenefitType.FREE_HIGH_VALUE_ADDON, typeMapper.apply(ApplicableTo.FREE_ADDONS, false, CampaignType.FREE_HIGH_VALUE))
        // For free add-ons, permanence outranks the high-value campaign, yet the smoothie campaign
        // outranks permanence. The pair (true, FREE_SMOOTHIE) gives FREE_SMOOTHIE, not
        // PERMANENT_FREE_ADDON.
        assertEquals(BenefitType.FREE_SMOOTHIE, typeMapper.apply(ApplicableTo.FREE_ADDONS, true, CampaignType.FREE_SMOOTHIE))
        assertEquals(BenefitType.EXTRAS_DISCOUNT, typeMapper.apply(ApplicableTo.ADDONS, false, CampaignType.DEFAULT))
        // An external product falls back to the same type as a mealbox.
        assertEquals(BenefitType.BOX_DISCOUNT, typeMapper.apply(ApplicableTo.EXTERNAL_PRODUCT, false, CampaignType.DEFAULT))
    }

    @Test
    fun `a delivery's promise is first applicable while one of its alternatives is available`() {
        val helper = CustomerWalletHelperV2()
        val units = listOf(
            DeliveryUnit("applied", 1, UnitStatus.APPLIED, listOf(Alternative("other", status = UnitStatus.AVAILABLE))),
            DeliveryUnit("blocked", 1, UnitStatus.APPLIED, listOf(Alternative("other", status = UnitStatus.INACTIVE))),
        )
        // There are three outcomes. The result is true for an applied unit with an available
        // alternative, and null when that unit's only alternative is inactive. It is false for an
        // id that appears only as an alternative and never as a unit.
        assertEquals(true, helper.getIsFirstApplicable(units, "applied"))
        assertNull(helper.getIsFirstApplicable(units, "blocked"))
        assertEquals(false, helper.getIsFirstApplicable(units, "other"))
        // Separately, CustomerWalletHelper folds the targets of a benefit list: shipping plus
        // mealbox gives DiscountTarget.BOTH.
        assertEquals(DiscountTarget.BOTH, CustomerWalletHelper().getDiscountTarget(listOf(benefit(ApplicableTo.SHIPPING), benefit(ApplicableTo.MEALBOX))))
    }

    @Test
    fun `a week's benefits are the promises on its boxes and their alternatives, applied as its boxes say`() {
        // One applied box whose alternative swappable is available; the elsewhere promise matches
        // neither the unit nor its alternative.
        val units = listOf(DeliveryUnit("applied", 1, UnitStatus.APPLIED, listOf(Alternative("swappable", status = UnitStatus.AVAILABLE))))
        val promises = listOf(promise("applied"), promise("swappable"), promise("elsewhere"))
        val mapper = DefaultDeliveryBenefitsMapper(CustomerWalletHelper(), CustomerWalletHelperV2(), typeMapper)

        // The delivery state passed is PAUSED, which the assertions below expect to make the week
        // inactive and the first benefit's status PAUSED.
        val wallet = mapper.apply(
            DeliveryBenefits(Delivery(SeedDates.week("2026-W52"), units), promises),
            DeliveryDate.State.PAUSED,
            Country("US", "en", "en-US"),
            false,
            BenefitsConfig(),
        )

        // elsewhere is left out because no unit or alternative of the delivery names it.
        assertEquals(listOf("applied", "swappable"), wallet.benefits.map { it.promiseId })
        // Only the unit's own promise is applied; the alternative is listed but not applied.
        assertEquals(listOf(true, false), wallet.benefits.map { it.isApplied })
        // These values agree with getIsFirstApplicable: true for the applied unit, whose
        // alternative is available, and false for an id that is only an alternative.
        assertEquals(listOf(true, false), wallet.benefits.map { it.isFirstApplicable })
        // A paused week is not the active week, even though one of its benefits is applied.
        assertFalse(wallet.isActiveWeek)
        assertEquals(BenefitStatus.PAUSED, wallet.benefits.first().benefitStatus)
    }

    @Test
    fun `a loyalty promise gives one benefit per box with the program's state and its distance to unlock`() {
        // A two-box loyalty promise whose campaign code and voucher code together make the id that
        // distanceToUnlockMap is keyed by below.
        val promise = Promise(
            id = "promise-1",
            voucherCode = "REWARD15",
            source = BenefitSource.LOYALTY,
            campaign = Campaign("LP-L3-15OFF", CampaignType.DEFAULT),
            type = PromiseType("MEALBOX"),
            unlimited = false,
            expirationDateTime = null,
            storeSlug = null,
            units = listOf(PromiseUnit(1, false, listOf(benefit(ApplicableTo.MEALBOX))), PromiseUnit(2, false, listOf(benefit(ApplicableTo.MEALBOX)))),
        )
        // The key takes the campaign code first, then the voucher code, both matching the promise
        // above.
        val id = BenefitRequestInfo.BenefitId("LP-L3-15OFF", "REWARD15")
        // The config is passed as a trailing lambda, not a value. single() fails the test unless
        // the one loyalty promise yields exactly one benefit.
        val mapped = LoyaltyBenefitsMapper(CustomerWalletHelper(), CustomerWalletHelperV2(), typeMapper) { BenefitsConfig() }.apply(
            LoyaltyBenefitsMapper.Params(
                LoyaltyBenefits(listOf(LoyaltyPromise(promise, "LP-L3-15OFF", BenefitStatus.LOCKED, BenefitRequestInfo.BenefitStatus.LOCKED, null))),
                Country("US", "en", "en-US"),
                showOfferDetails = false,
                isLoyaltyProgramRenamingEnabled = false,
                distanceToUnlockMap = mapOf(id to 3),
            ),
        ).single()

        assertEquals(DiscountType.PERCENTAGE, mapped.discountType)
        // There is one discount value per promise unit, so two boxes at 15 each give two entries.
        // The type is PERCENTAGE, matching the budget's percentage kind.
        assertEquals(listOf(15f, 15f), mapped.discountValues)
        // The promise is not unlimited, so the benefit counts as limited.
        assertTrue(mapped.isLimited())
        // The distance comes from the map entry for this id, and the loyalty status is the
        // request-info status given in the LoyaltyPromise.
        assertEquals(3, mapped.distanceToUnlock)
        assertEquals(BenefitRequestInfo.BenefitStatus.LOCKED, mapped.benefitStatusForLoyalty)
        // Offer details stay hidden because showOfferDetails was passed as false.
        assertFalse(mapped.shouldShowOfferDetails)
    }

    /**
     * Builds a one-box, default-source promise whose voucher code is its id in upper case; only
     * the id varies between calls.
     */
    private fun promise(id: String) = Promise(
        id = id,
        voucherCode = id.uppercase(),
        source = BenefitSource.DEFAULT,
        campaign = Campaign("", CampaignType.DEFAULT),
        type = PromiseType("MEALBOX"),
        unlimited = false,
        expirationDateTime = null,
        storeSlug = null,
        units = listOf(PromiseUnit(1, false, listOf(benefit(ApplicableTo.MEALBOX)))),
    )

    /**
     * Every benefit here has the same 15 percentage budget; only what it applies to changes.
     */
    private fun benefit(applicableTo: ApplicableTo) = Benefit(applicableTo, Budget("percentage", 15f))
}
