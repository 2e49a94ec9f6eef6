/*
 * Builds the summary's UI model with the real section providers and mappers, fed by text providers
 * that echo their keys, and flattens it to label and cost pairs. A hand-made price calculation
 * first goes through BoxCostsInfoMapper into box costs for 3 meals for 2 people. It then goes
 * through PriceSummaryUiModelMapper with a pricing mode. Only the item cost rows are kept, so
 * headers and other rows drop out. Loyalty in cart, the program renaming and the cart revamp are
 * all off.
 */
package com.zendemex.core.pricesummary

import com.zendemex.benefitbanner.api.experiment.LoyaltyInCartFeatureFlagState
import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.pricesummary.domain.mapper.BoxCostsBenefitMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxCostsInfoMapper
import com.zendemex.core.pricesummary.domain.model.CalculatedProduct
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.mapper.CashCreditsDisclaimerUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.CashCreditsInfoUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.CouponsUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultDisclaimerSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultDiscountsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultHeaderSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultShippingSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubscriptionCouponMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubscriptionPlanItemCostMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultSubtotalsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultTopItemsSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DefaultTotalItemCostUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.DefaultTotalSectionProvider
import com.zendemex.core.pricesummary.ui.mapper.DisclaimerMapper
import com.zendemex.core.pricesummary.ui.mapper.FreeAddonForLifeUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.LoyaltyMapper
import com.zendemex.core.pricesummary.ui.mapper.PremiumShippingFeeMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceDetailsAddonsMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceDetailsSurchargeMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryParams
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryTitleUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryUiModelMapper
import com.zendemex.core.pricesummary.ui.mapper.ShippingCostMapper
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsAddonsTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsPlanSubscriptionTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsSurchargeMealsTextProvider
import com.zendemex.core.pricesummary.ui.providers.translations.PriceDetailsTitleTextProvider
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingAssetProvider
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import com.zendemex.localisation.api.stringprovider.PluralFormattedStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The lines of the price summary, in their order, as the app builds them from a price calculation: plan, add-ons, the plan's voucher, shipping (free when a voucher covers it), the total before and after the discounts,
 * and the cash credits that pay the first editable week.
 */
@RunWith(RobolectricTestRunner::class)
class PriceSummaryLinesTest {

    // Texts are their keys, so each line shows which text it uses.
    private val strings = object : SimpleStringProvider {
        override fun getString(key: String) = key
    }
    private val formatted = object : FormattedStringProvider {
        // Formatted texts read as the key, a space, then the arguments comma-joined, as in the
        // voucher row's key followed by WELCOME20.
        override fun getString(key: String, vararg objects: Any) = "$key ${objects.joinToString()}"
    }
    private val plurals = object : PluralFormattedStringProvider {
        // Plural texts read as the count, a space, then the key, as in 3 amountOfMeals.
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = "$count $key"
    }
    private val us = Country("US", "en", "en-US")
    /**
     * Shared by every text provider and the loyalty mapper, so they all see loyalty in cart as
     * off.
     */
    private val loyaltyOff = object : LoyaltyInCartFeatureFlagState {
        override fun isEnabled() = false
    }
    /**
     * One off flag shared by the top items, subtotals, coupons, free add-on and total sections.
     */
    private val revampOff = CartRevampFeatureFlagState { false }
    private val titleMapper = PriceSummaryTitleUiModelMapper(PriceDetailsTitleTextProvider(strings, loyaltyOff))

    /**
     * The expected rows follow these sections in order: subtotals, then discounts, shipping and
     * total.
     */
    private val mapper = PriceSummaryUiModelMapper(
        DefaultTopItemsSectionProvider(revampOff),
        DefaultHeaderSectionProvider(object : Mapper<PricingDetailsMode, PriceSummaryTitleUiModel?> {
            override fun apply(input: PricingDetailsMode) = titleMapper.apply(input)
        }),
        DefaultSubtotalsSectionProvider(
            DefaultSubscriptionPlanItemCostMapper(PriceDetailsPlanSubscriptionTextProvider(strings, formatted, plurals, loyaltyOff)),
            PriceDetailsSurchargeMapper(PriceDetailsSurchargeMealsTextProvider(strings, loyaltyOff)),
            PriceDetailsAddonsMapper(PriceDetailsAddonsTextProvider(strings, loyaltyOff)),
            revampOff
        ),
        DefaultDiscountsSectionProvider(
            DefaultSubscriptionCouponMapper(strings, formatted),
            CouponsUiModelMapper(strings, revampOff),
            FreeAddonForLifeUiModelMapper({ us }, revampOff, strings),
            LoyaltyMapper(
                loyaltyOff, { us }, strings,
                object : IsLoyaltyProgramRenamingEnabled {
                    override fun invoke() = false
                },
                object : LoyaltyProgramRenamingAssetProvider {
                    override fun getIcon(default: Int) = default
                }
            )
        ),
        DefaultShippingSectionProvider(ShippingCostMapper(strings), PremiumShippingFeeMapper(strings)),
        DefaultTotalSectionProvider(DefaultTotalItemCostUiModelMapper(strings), CashCreditsInfoUiModelMapper(strings), revampOff),
        DefaultDisclaimerSectionProvider(DisclaimerMapper(strings), CashCreditsDisclaimerUiModelMapper(strings))
    )

    /**
     * Only the shipping discount and the cash credits vary. The rest is one box of 3 meals for 2
     * at 59.94, with WELCOME20 taking 11.98, plus two garlic breads at 3.99 making 7.98. subTotal
     * 78.91 is 59.94 + 7.98 + 10.99 of shipping. grandTotal is 78.91 - 11.98 = 66.93 less any
     * shipping discount, and discountAmount grows by that same discount.
     */
    private fun calculation(shippingDiscount: Float, cashCredits: Float) = CalculationInfo(
        currency = "USD",
        calculatedProducts = listOf(
            CalculatedProduct(
                "US-CBT-3-2-0", 1, 59.94f, 47.96f, "WELCOME20", 11.98f, emptyList(), emptyList()
            ),
            CalculatedProduct(
                "US-ADD-GARLIC", 2, 3.99f, 7.98f, "", 0f,
                emptyList(), emptyList()
            ),
        ),
        subTotal = 78.91f,
        shippingAmount = 10.99f,
        shippingDiscountAmount = shippingDiscount,
        premiumShippingAmount = 0f,
        discountAmount = 11.98f + shippingDiscount,
        grandTotal = 66.93f - shippingDiscount,
        cashCredits = cashCredits,
        shippingBenefitInfo = null,
    )

    private fun lines(calculation: CalculationInfo, mode: PricingDetailsMode): List<Pair<String, String>> {
        // SelectedRecipes.EMPTY leaves no recipe selected, and the 3 and 2 come back in the plan
        // row as 3 meals x 2 people.
        val costs = BoxCostsInfoMapper(BoxCostsBenefitMapper()).apply(calculation, SelectedRecipes.EMPTY, 3, 2)
        // The mode is the only input that differs between the two tests, and it decides whether
        // cash credit rows follow the total.
        return mapper.apply(PriceSummaryParams(costs, mode, us, hasMultiSubscription = false))
            .items
            .filterIsInstance<ItemCostUiModel>()
            .map { it.label to it.cost.finalValue }
    }

    /**
     * cashCredits is still 20, yet a future week shows no credit rows, so the last row is the
     * 66.93 total. The two garlic breads appear as one extras row.
     */
    @Test
    fun `a future week lists plan, add-ons, voucher, shipping and the discounted total`() {
        assertEquals(
            listOf(
                "3 amountOfMeals x 2 amountOfPeople (orderSummary.servings[other] 6)" to "$59.94",
                "menu.editableOrderSummary.extras" to "$7.98",
                "my-deliveries-experiments.eos.promo-code WELCOME20" to "-$11.98",
                "mealChoice.oneOffChanges.shipping" to "$10.99",
                "myDeliveries.editMode.basket.summary.totalPrice" to "$66.93",
            ),
            lines(calculation(shippingDiscount = 0f, cashCredits = 20f), PricingDetailsMode.FutureWeek)
        )
    }

    @Test
    fun `free shipping reads free and the first editable week is paid from the cash credits first`() {
        // With 10.99 of shipping discounted, the total is 66.93 - 10.99 = 55.94, the 20 of credits
        // show as -$20, and the amount due is 55.94 - 20 = 35.94.
        assertEquals(
            listOf(
                "mealChoice.oneOffChanges.shipping" to "discountAwareness.oneOffsAndCredits.free",
                "myDeliveries.editMode.basket.summary.totalPrice" to "$55.94",
                "topUps.orderSummary.balance.label" to "-$20",
                "orderSummary.amountDue.label" to "$35.94",
            ),
            lines(calculation(shippingDiscount = 10.99f, cashCredits = 20f), PricingDetailsMode.FirstEditableWeek).drop(3)
        )
    }
}
