/*
 * Builds the cash-credit breakdown of a price summary as four rows: a spacer, a balance row
 * showing the cash taken from the top-up balance as a negative amount, a second spacer, and an
 * amount-due row with what is left to pay. The rows appear only on the first delivery week of a
 * single subscription when both the order total and the balance are positive; otherwise apply
 * returns an empty list. Both amounts come from the same cents values, so the deducted amount plus
 * the amount due always equals the total.
 */
package com.zendemex.core.pricesummary.ui.mapper

import androidx.compose.ui.text.style.TextAlign
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceUiModel
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.topup.balance.api.domain.model.TopUpCashDetails
import com.zendemex.usecase.MapperList

// Note: Use this solely for cash credits when the user is on the first delivery week
class CashCreditsInfoUiModelMapper(
    private val stringProvider: SimpleStringProvider
) : MapperList<CashCreditsInfoUiModelMapperParams, PriceSummaryItemUiModel> {
    override fun apply(input: CashCreditsInfoUiModelMapperParams): List<PriceSummaryItemUiModel> =
        if (input.cashDetails.shouldShowCashCredits()) {
            getCashCartUiModelForType(input)
        } else {
            emptyList()
        }

    /**
     * Same first-week, single-subscription test the disclaimer mapper uses, with the added rule
     * that both cents amounts must be above zero.
     */
    private fun TopUpCashDetails.shouldShowCashCredits() =
        total > 0 && balance > 0 && isFirstDeliveryWeek && hasMultiSubscription.not()

    private fun getCashCartUiModelForType(params: CashCreditsInfoUiModelMapperParams): List<PriceSummaryItemUiModel> =
        listOf(
            SpacingUiModel.ExtraExtraSmall(CASH_CREDITS_INFO_UP_SPACING_TAG),
            getCashBalanceItemCost(params.cashDetails),
            SpacingUiModel.ExtraSmall(CASH_CREDITS_DETAILS_SPACING_TAG),
            getAmountDueItemCost(params.cashDetails)
        )

    /**
     * The deducted amount is converted from cents and negated before formatting, so balance 1500
     * and total 4000 gives -15.0. The row is bold, and its value uses the cherry colour.
     */
    private fun getCashBalanceItemCost(cashDetails: TopUpCashDetails) =
        ItemCostUiModel.Custom(
            label = stringProvider.getString(TOP_UP_DETAILS_ORDER_SUMMARY_BALANCE_LABEL),
            labelTextStyle =
                ZestTextStyle.bodyMediumBold.copy(
                    color = ZestColor.Functional.primary600,
                    textAlign = TextAlign.Start
                ),
            priceUiModel =
                PriceUiModel.SimplePrice.Custom(
                    finalValue =
                        cashDetails.country.formatMoney(
                            cashDetails.cashToBeDeducted() * CURRENCY_CONVERSION_RATE * -1,
                            false
                        ),
                    textStyle =
                        ZestTextStyle.bodyMediumBold.copy(
                            color = ZestColor.Expanded.cherry800,
                            textAlign = TextAlign.Right
                        )
                ),
            hasInfoIcon = false,
            testTag = CASH_CREDITS_HELLO_CASH_TAG
        )

    /**
     * Uses the larger bold label style. Balance 1500 and total 4000 shows 25.0, while balance 5000
     * and total 4000 shows 0.0 because the balance covers the whole order.
     */
    private fun getAmountDueItemCost(cashDetails: TopUpCashDetails) =
        ItemCostUiModel.Custom(
            label = stringProvider.getString(ORDER_SUMMARY_AMOUNT_DUE_LABEL),
            labelTextStyle =
                ZestTextStyle.bodyLargeBold.copy(
                    color = ZestColor.Functional.neutral800,
                    textAlign = TextAlign.Start
                ),
            priceUiModel =
                PriceUiModel.SimplePrice.Custom(
                    finalValue = cashDetails.country.formatMoney(cashDetails.amountDue() * CURRENCY_CONVERSION_RATE, false),
                    textStyle =
                        ZestTextStyle.bodyLargeBold.copy(
                            color = ZestColor.Functional.neutral800,
                            textAlign = TextAlign.Right
                        )
                ),
            hasInfoIcon = false,
            testTag = CASH_CREDITS_AMOUNT_DUE_TAG
        )

    /**
     * Floored at zero, so a balance larger than the total never yields a negative amount due.
     */
    private fun TopUpCashDetails.amountDue() = (total - balance).coerceAtLeast(0)

    /**
     * Capped at the total, so no more cash is deducted than the order costs, and capped at the
     * balance, so no more is deducted than is available.
     */
    private fun TopUpCashDetails.cashToBeDeducted() = minOf(balance, total)

    private companion object {
        // Converts cents to the main currency unit
        private const val CURRENCY_CONVERSION_RATE = 0.01f
        private const val CASH_CREDITS_INFO_UP_SPACING_TAG = "cash-credits-info-up-spacing"
        private const val CASH_CREDITS_DETAILS_SPACING_TAG = "cash-credits-details-spacing"
        private const val TOP_UP_DETAILS_ORDER_SUMMARY_BALANCE_LABEL = "topUps.orderSummary.balance.label"
        private const val ORDER_SUMMARY_AMOUNT_DUE_LABEL = "orderSummary.amountDue.label"
        private const val CASH_CREDITS_HELLO_CASH_TAG = "CASH_CREDITS_HELLO_CASH_TAG"
        private const val CASH_CREDITS_AMOUNT_DUE_TAG = "CASH_CREDITS_AMOUNT_DUE_TAG"
    }
}
