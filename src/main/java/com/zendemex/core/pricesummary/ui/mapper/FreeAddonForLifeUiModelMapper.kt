/*
 * Builds one discounted price row for free add-on coupons, or returns null. It gives null when the
 * coupon list is null, when the cart revamp flag is off, or when no market coupon carries a
 * free-add-ons benefit. Otherwise it sums the matching coupons' money values into a single
 * negative amount, formatted for the current country.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.domain.model.BenefitInfo
import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class FreeAddonForLifeUiModelMapper(
    private val countryProvider: () -> Country,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState,
    private val simpleStringProvider: SimpleStringProvider
) {

    fun apply(coupons: List<BoxCostsInfo.Coupon>?): PriceSummaryItemUiModel? {
        // A null list and an empty list both end in null, the empty one through the isEmpty check
        // below.
        coupons ?: return null
        if (!cartRevampFeatureFlagState.isEnabled()) return null
        val freeAddonsProducts = coupons.freeAddonsCoupons()
        if (freeAddonsProducts.isEmpty()) return null
        return createFreeAddonItemCost(freeAddonsProducts)
    }

    // Market coupons with at least one benefit that applies to free add-ons
    private fun List<BoxCostsInfo.Coupon>.freeAddonsCoupons(): List<BoxCostsInfo.Coupon> {
        // Uses any, so a coupon with several free-add-on benefits is kept once and its value is
        // summed only once.
        return filter { coupon ->
            coupon.couponType == BoxCostsInfo.CouponType.MARKET &&
                coupon.benefitsInfo.any { benefit ->
                    benefit.applicableTo == BenefitInfo.ApplicableTo.FREE_ADDONS
                }
        }
    }

    private fun createFreeAddonItemCost(freeAddonsProducts: List<BoxCostsInfo.Coupon>): ItemCostUiModel {
        // The country is read on every call through the provider rather than captured at
        // construction.
        val country = countryProvider.invoke()
        // Example: matching coupons worth 2.50 and 1.00 give "-" followed by 3.50 formatted for
        // the country, in a single row.
        return ItemCostUiModel.ItemDiscounted(
            simpleStringProvider.getString(
                "menu.editableOrderSummary.priceDetails.benefits.freeBasketForLife"
            ),
            "-" + country.formatPrice(
                freeAddonsProducts.sumOf { it.couponMoneyValue }
            ),
            "FREE_ADDON_CART_ORDER_SUMMARY"
        )
    }

    private companion object
}
