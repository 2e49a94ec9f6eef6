/*
 * Turns the coupons applied to a box into discounted price-summary rows, each labelled with its
 * code and showing its money value as a negative price. When the cart revamp flag is on, any
 * coupon with a free-add-ons benefit is left out. A null coupon list gives an empty result.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.core.pricesummary.domain.model.BenefitInfo
import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class CouponsUiModelMapper(
    private val stringProvider: SimpleStringProvider,
    private val cartRevampFeatureFlagState: CartRevampFeatureFlagState
) : CouponsUiModelMapperProvider {
    override fun apply(input: CouponsUiModelMapperProvider.Params): List<ItemCostUiModel> =
        with(input) {
            // Lazy, so the flag is read at most once and only when a coupon actually reaches the
            // filter predicate.
            val isCartRevampEnabled by lazy { cartRevampFeatureFlagState.isEnabled() }
            coupons
                ?.filter {
                    isCartRevampEnabled.not() ||
                        it.benefitsInfo.any { benefit ->
                            benefit.applicableTo == BenefitInfo.ApplicableTo.FREE_ADDONS
                        }.not()
                }?.map {
                    // The value is negated before formatting, so a coupon worth 5 shows as -5. The
                    // test tag embeds the coupon code so each coupon row gets its own tag.
                    ItemCostUiModel.ItemDiscounted(
                        label = getCouponLabel(it),
                        finalValue = country.formatPrice(-it.couponMoneyValue),
                        testTag = "CART_ORDER_SUMMARY_COUPON_TAG_${it.couponCode}"
                    )
                }
                ?: emptyList()
        }

    private fun getCouponLabel(coupon: BoxCostsInfo.Coupon): String {
        val codeFormat =
            when (coupon.couponType) {
                // Only PREMIUM coupons get the premium label; every other type falls back to the
                // marketing label.
                BoxCostsInfo.CouponType.PREMIUM -> MY_DELIVERIES_PREMIUM_CODE_LABEL
                else -> MY_DELIVERIES_MARKETING_CODE_LABEL
            }
        return stringProvider.getString(codeFormat).replace(COUPON_CODE, coupon.couponCode)
    }

    private companion object {
        private const val MY_DELIVERIES_PREMIUM_CODE_LABEL = "my-deliveries-experiments.eos.premium-code"
        private const val MY_DELIVERIES_MARKETING_CODE_LABEL = "my-deliveries-experiments.eos.market-code"
        private const val COUPON_CODE = "[COUPON_CODE]"
    }
}
