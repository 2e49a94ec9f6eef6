/*
 * Assembles the discounts section from the free add-on, loyalty accordion and subscription coupon
 * rows, in that order, leaving out any row whose mapper returns null. The list from the coupons
 * mapper provider is appended after them. The box coupons feed both the free add-on mapper and
 * that coupon list.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.domain.model.BoxCostsInfo
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyAccordionUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.usecase.Mapper

class DefaultDiscountsSectionProvider(
    private val subscriptionCouponMapper: SubscriptionCouponMapper,
    private val couponsUiModelMapperProvider: CouponsUiModelMapperProvider,
    private val freeAddonsMapper: FreeAddonForLifeUiModelMapper,
    private val loyaltyMapper: Mapper<BoxCostsInfo.Benefits, LoyaltyAccordionUiModel?>,
) : DiscountsSectionProvider {

    /**
     * Nulls are filtered only from the first three rows; the coupon list is appended exactly as
     * the provider returns it.
     */
    override fun provide(params: PriceSummaryParams): List<PriceSummaryItemUiModel> =
        listOfNotNull(
            freeAddonsMapper.apply(params.boxCostsInfo.coupons),
            loyaltyMapper.apply(params.boxCostsInfo.benefits),
            subscriptionCouponMapper.apply(
                SubscriptionCouponMapper.Params(params.boxCostsInfo.plan, params.country),
            ),
        ) + couponsUiModelMapperProvider.apply(
            CouponsUiModelMapperProvider.Params(params.boxCostsInfo.coupons, params.country),
        )
}
