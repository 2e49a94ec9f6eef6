/*
 * Turns the plan's coupon into a discounted cost row, or returns null when the plan has no coupon.
 * The value shown is the coupon's money value negated and formatted for the country. The label
 * names the code when there is one and otherwise falls back to a generic promo code text.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

class DefaultSubscriptionCouponMapper(
    private val stringProvider: SimpleStringProvider,
    private val formattedStringProvider: FormattedStringProvider,
) : SubscriptionCouponMapper {
    override fun apply(param: SubscriptionCouponMapper.Params): ItemCostUiModel? =
        param.planCost.coupon?.let { coupon ->
            ItemCostUiModel.ItemDiscounted(
                label = getCouponLabel(coupon.couponCode),
                finalValue = param.country.formatPrice(-coupon.couponMoneyValue),
                testTag = "eos_total_price_details_view_coupon",
            )
        }

    /**
     * An empty code gives the generic promoCodeText string. A code such as SAVE10 is instead
     * passed as the format argument to the promo-code key.
     */
    private fun getCouponLabel(code: String) =
        if (code.isNotEmpty()) {
            formattedStringProvider.getString(
                key = "my-deliveries-experiments.eos.promo-code",
                code,
            )
        } else {
            stringProvider.getString(key = "freeFood.newInvite.promoCodeText")
        }
}
