/*
 * Turns one display transaction into a history row model. The amount, held in minor units, is
 * formatted as money for the given country, and the UTC timestamp is shown as a short date in the
 * default locale. The transaction subtype then picks the title string, the sign prefix, the colour
 * and the text weight. Credits and reverse credits can also carry an issuer tag whose label comes
 * from a per-issuer string key. Cash credits can get an invoice button label. All visible text
 * comes from the injected string provider.
 */
package com.zendemex.cashcreditshistoryview.ui.mapper

import com.zendemex.cashcreditshistoryview.ui.model.TransactionInfo
import com.zendemex.cashcreditshistoryview.ui.model.TransactionItemUiModel
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

internal class TransactionItemUiModelMapper(
    private val stringProvider: SimpleStringProvider
) : Mapper<TransactionItemUiModelMapper.TransactionHistoryItemParams, TransactionItemUiModel> {

    companion object {
        /**
         * Credits from this issuer never get an issuer tag, even when migration is enabled.
         */
        private const val HELLO_CREDITS_MIGRATOR_ISSUER = "hello-credits-migrator-service"
        /**
         * The two templates differ only in their bonus or cash segment; "<issuer>" is replaced by
         * the transaction's issuer value.
         */
        private const val BONUS_ISSUER_TAG = "cashCredits.history.bonus.issuer.<issuer>"
        private const val CASH_ISSUER_TAG = "cashCredits.history.cash.issuer.<issuer>"
        /**
         * The quoted 'T' and 'Z' are matched as literal text, so the parser's time zone is set
         * to UTC explicitly.
         */
        private const val HISTORY_DATE_TIME_SIMPLE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val LOG_TAG = "TransactionItemUiModelMapper"
    }

    /**
     * Amount and date are formatted once, before the subtype branch, so every row type gets the
     * same formatting. The migration and invoice flags matter only for the credit branches.
     */
    override fun apply(input: TransactionHistoryItemParams): TransactionItemUiModel {
        val amount = formatAmount(input.transactionInfo.amount, input.country)
        val date = formatDate(inputDate = input.transactionInfo.createdAt)
        val isToggleEnabled = input.isInvoiceToggleEnabled
        return when (val transactionInfo = input.transactionInfo) {
            is TransactionInfo.Credit -> {
                getCreditHistoryItem(
                    input = transactionInfo,
                    formattedDate = date,
                    formattedAmount = amount,
                    isToggleEnabled = isToggleEnabled,
                    isMigrationEnabled = input.isMigrationEnabled
                )
            }

            is TransactionInfo.Debit -> getDebitHistoryItem(
                input = transactionInfo,
                formattedDate = date,
                formattedAmount = amount
            )

            is TransactionInfo.ReverseCredit -> getReverseCreditHistoryItem(
                input = transactionInfo,
                formattedDate = date,
                formattedAmount = amount,
                isMigrationEnabled = input.isMigrationEnabled
            )

            is TransactionInfo.ReverseDebit -> getReverseDebitHistoryItem(
                formattedAmount = amount,
                formattedDate = date,
            )
        }
    }

    private fun getCreditHistoryItem(
        input: TransactionInfo.Credit,
        formattedDate: String,
        formattedAmount: String,
        isToggleEnabled: Boolean,
        isMigrationEnabled: Boolean,
    ): TransactionItemUiModel {
        val title = if (input.isBonus) {
            stringProvider.getString("topUps.history.credit.bonus")
        } else {
            stringProvider.getString("topUps.history.credit.cash")
        }
        val issuerTagDetails = getIssuerDetails(isMigrationEnabled, input.isBonus, input.issuer)
        // Only cash credits get a button, and only with the toggle on; otherwise the label is an
        // empty string.
        val buttonText = if (isToggleEnabled && !input.isBonus) {
            stringProvider.getString("topUps.invoice.button")
        } else {
            ""
        }

        // A "+" prefix, lime colour and bold weight mark money coming in. Debit rows use the same
        // lime colour only for reverse debits, and they never use bold.
        return TransactionItemUiModel(
            title = title,
            formattedDate = formattedDate,
            formattedAmount = "+$formattedAmount",
            color = ZestColor.Expanded.lime800,
            textStyle = ZestTextStyle.bodyMediumBold,
            invoiceButton = buttonText,
            issuerTagLabel = issuerTagDetails.text,
            issuerTagAccessibilityLabel = issuerTagDetails.accessibilityLabel,
        )
    }

    private fun getReverseCreditHistoryItem(
        input: TransactionInfo.ReverseCredit,
        formattedDate: String,
        formattedAmount: String,
        isMigrationEnabled: Boolean,
    ): TransactionItemUiModel {
        val title = if (input.isBonus) {
            stringProvider.getString("topUps.history.reverse.credit.bonus")
        } else {
            stringProvider.getString("topUps.history.reverse.credit.cash")
        }
        val issuerTagDetails = getIssuerDetails(isMigrationEnabled, input.isBonus, input.issuer)

        // A reverse credit takes money back, so it gets a "-" prefix and the neutral colour. No
        // invoice button is set even for cash.
        return TransactionItemUiModel(
            title = title,
            formattedDate = formattedDate,
            formattedAmount = "-$formattedAmount",
            color = ZestColor.Functional.neutral800,
            textStyle = ZestTextStyle.bodyMediumRegular,
            issuerTagLabel = issuerTagDetails.text,
            issuerTagAccessibilityLabel = issuerTagDetails.accessibilityLabel,
        )
    }

    private fun getDebitHistoryItem(
        input: TransactionInfo.Debit,
        formattedDate: String,
        formattedAmount: String
    ): TransactionItemUiModel {
        // The order number is wrapped in literal <b> tags inside the title text.
        val title = "${stringProvider.getString("topUps.history.debit")} <b>${input.orderNumber}</b>"

        // Debit rows set no issuer tag and no invoice button.
        return TransactionItemUiModel(
            title = title,
            formattedDate = formattedDate,
            formattedAmount = "-$formattedAmount",
            color = ZestColor.Functional.neutral800,
            textStyle = ZestTextStyle.bodyMediumRegular
        )
    }

    private fun getReverseDebitHistoryItem(
        formattedDate: String,
        formattedAmount: String,
    ): TransactionItemUiModel {
        val title = stringProvider.getString("topUps.history.reverse.debit")

        // A reverse debit returns money, so it gets the same "+" and lime colour as a credit, but
        // with regular weight.
        return TransactionItemUiModel(
            title = title,
            formattedDate = formattedDate,
            formattedAmount = "+$formattedAmount",
            color = ZestColor.Expanded.lime800,
            textStyle = ZestTextStyle.bodyMediumRegular
        )
    }

    /**
     * Example: with migration on, a bonus credit whose issuer is "abc" looks up
     * "cashCredits.history.bonus.issuer.abc". The accessibility label is the generic issuer-tag
     * string, a space, then that label. With migration off or the migrator issuer, both fields are
     * empty strings.
     */
    private fun getIssuerDetails(isMigrationEnabled: Boolean, isBonus: Boolean, issuer: String): IssuerInfo {

        return if (isMigrationEnabled &&
            issuer != HELLO_CREDITS_MIGRATOR_ISSUER) {
            val key = if (isBonus) {
                BONUS_ISSUER_TAG
            } else {
                CASH_ISSUER_TAG
            }
            // The tag key holds an "<issuer>" placeholder; after the issuer is put in, it is the key
            // for the label.
            val issuerTag = key.replace("<issuer>", issuer)
            val issuerTagLabel = stringProvider.getString(issuerTag)
            val issuerTagAccessibilityLabel = stringProvider.getString(
                "cashCredits.TransactionItemRow.accessibility_IssuerTag"
            ) + " " + issuerTagLabel
            IssuerInfo(issuerTagLabel, issuerTagAccessibilityLabel)
        } else {
            IssuerInfo("", "")
        }
    }

    private fun formatAmount(amount: Int, country: Country): String {
        // The amount is treated as minor units: 1234 becomes about 12.34 as a Float before money
        // formatting.
        val decimalAmount = amount * 0.01f
        return country.formatMoney(decimalAmount, false)
    }

    /**
     * A new parser is built on each call instead of being shared.
     */
    private fun formatDate(inputDate: String): String {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat(HISTORY_DATE_TIME_SIMPLE_DATE_FORMAT, Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // If parsing fails, the error is logged and the raw input string is returned unchanged, so
        // the row still shows some date text.
        val date: Date = try {
            dateFormat.parse(inputDate)
        } catch (e: ParseException) {
            Timber.tag(LOG_TAG)
                .e(IllegalStateException("Unsupported format for created date: ${e.message}"))
            return inputDate
        }

        // The output formatter keeps the default time zone, so the instant parsed as UTC is shown
        // as a date in the device's zone and locale.
        val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        return dateFormatter.format(date)
    }

    /**
     * These are the inputs to apply. isInvoiceToggleEnabled is read only for credits, and
     * isMigrationEnabled only for credits and reverse credits.
     */
    internal data class TransactionHistoryItemParams(
        val country: Country,
        val transactionInfo: TransactionInfo,
        val isInvoiceToggleEnabled: Boolean,
        val isMigrationEnabled: Boolean,
    )

    /**
     * Empty strings in both fields mean no issuer tag is shown.
     */
    data class IssuerInfo(
        val text: String,
        val accessibilityLabel: String,
    )
}
