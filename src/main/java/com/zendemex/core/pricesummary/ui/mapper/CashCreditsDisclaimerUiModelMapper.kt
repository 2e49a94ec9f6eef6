/*
 * Turns a customer's top-up cash details into a price-summary disclaimer about their cash balance
 * followed by a small spacer, or into an empty list. apply first runs the hide checks. It then
 * computes the balance to show and picks a string key, both from the same first-week,
 * single-subscription test. Finally it formats the amount for the country and inserts it into the
 * localized text. Amounts are integer cents throughout.
 */
package com.zendemex.core.pricesummary.ui.mapper

import com.zendemex.core.pricesummary.ui.widget.model.DisclaimerMessageUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.SpacingUiModel
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.topup.balance.api.domain.model.TopUpCashDetails
import com.zendemex.usecase.MapperList

class CashCreditsDisclaimerUiModelMapper(
    private val stringProvider: SimpleStringProvider
) : MapperList<TopUpCashDetails, PriceSummaryItemUiModel> {
    override fun apply(input: TopUpCashDetails): List<PriceSummaryItemUiModel> =
        if (shouldHideDisclaimer(input)) {
            emptyList()
        } else {
            listOf(
                buildTopUpBalanceInfo(
                    balance = calculateRemainingBalance(input),
                    disclaimerKey = getDisclaimerKeyForDeliveryWeek(input.isFirstDeliveryWeek, input.hasMultiSubscription),
                    country = input.country
                ),
                SpacingUiModel.ExtraExtraSmall(CASH_CREDIT_DISCLAIMER_SPACING_TAG)
            )
        }

    private fun shouldHideDisclaimer(details: TopUpCashDetails) =
        isBalanceNotAvailable(details) || isInvalidFirstEditableWeek(details)

    private fun isInvalidFirstEditableWeek(details: TopUpCashDetails) =
        details.isFirstDeliveryWeek && isInvalidAmountToPay(details)

    private fun isInvalidAmountToPay(details: TopUpCashDetails) = details.total <= 0

    private fun isBalanceNotAvailable(details: TopUpCashDetails) = details.balance <= 0

    /**
     * On the first delivery week with a single subscription, the order total is taken from the
     * balance and floored at zero: balance 2500 and total 2000 shows 500, while balance 1500 and
     * total 2000 shows 0. In every other case the full balance is shown.
     */
    private fun calculateRemainingBalance(input: TopUpCashDetails): Int =
        with(input) {
            if (isFirstEditableWeekWithSingleSubscription(isFirstDeliveryWeek, hasMultiSubscription)) {
                (balance - total).coerceAtLeast(0)
            } else {
                balance
            }
        }

    private fun getDisclaimerKeyForDeliveryWeek(
        isFirstDeliveryWeek: Boolean,
        hasMultiSubscription: Boolean
    ): String =
        if (isFirstEditableWeekWithSingleSubscription(isFirstDeliveryWeek, hasMultiSubscription)) {
            // Uses the same test as calculateRemainingBalance, so this key is chosen only when the
            // reduced balance is the one being shown.
            CASH_CREDITS_DISCLAIMER_DEBITED
        } else {
            CASH_CREDITS_DISCLAIMER
        }

    private fun buildTopUpBalanceInfo(
        balance: Int,
        disclaimerKey: String,
        country: Country
    ): DisclaimerMessageUiModel {
        // The balance is given in cents
        val formattedBalance = country.formatMoney(balance * 0.01f, true)
        // Replaces every occurrence of the [BALANCE] placeholder in the localized text. For
        // example, 1234 cents is passed as 12.34 to formatMoney.
        val disclaimer = stringProvider.getString(disclaimerKey).replace(BALANCE_KEY, formattedBalance)

        return DisclaimerMessageUiModel(disclaimer, CASH_CREDITS_DISCLAIMER_TAG)
    }

    private fun isFirstEditableWeekWithSingleSubscription(
        isFirstDeliveryWeek: Boolean,
        hasMultiSubscription: Boolean
    ) = isFirstDeliveryWeek && hasMultiSubscription.not()

    private companion object {
        private const val CASH_CREDIT_DISCLAIMER_SPACING_TAG = "cash-credit-disclaimer-spacing"
        private const val CASH_CREDITS_DISCLAIMER_TAG = "cash-credits-disclaimer"
        private const val CASH_CREDITS_DISCLAIMER_DEBITED = "topUps.orderSummary.editableWeek.disclaimerText"
        private const val CASH_CREDITS_DISCLAIMER = "topUps.orderSummary.futureWeek.disclaimerText"
        private const val BALANCE_KEY = "[BALANCE]"
    }
}
