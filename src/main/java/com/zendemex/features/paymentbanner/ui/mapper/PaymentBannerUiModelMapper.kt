/*
 * Turns a PaymentBanner domain value into the UI model the banner component draws, choosing text,
 * colours and actions per variant. PayNow becomes an error-coloured banner that keeps its URL and
 * states the failed delivery date and amount. TopUp becomes an information-coloured banner with no
 * URL and the maximum discount in its text. Both variants load localized strings by key, replace
 * bracketed placeholders with formatted values, and then convert HTML tags in the result to
 * annotated text. NotAvailable has no UI form and throws, so callers must remove it before
 * mapping.
 */
package com.zendemex.features.paymentbanner.ui.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.foundation.ZestColor.Expanded
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper

class PaymentBannerUiModelMapper(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) : BannerMapper<PaymentBanner, PaymentBannerUiModel> {

    override fun map(domainModel: PaymentBanner): PaymentBannerUiModel {
        return when (domainModel) {
            is PaymentBanner.PayNow -> buildPayNowBannerData(domainModel)
            is PaymentBanner.TopUp -> buildTopUpBannerData(domainModel)
            // Mapping NotAvailable is treated as a caller error rather than producing an empty
            // banner.
            PaymentBanner.NotAvailable -> throw IllegalArgumentException("Payment banner not available")
        }
    }

    private fun buildPayNowBannerData(input: PaymentBanner.PayNow): PaymentBannerUiModel {
        return PaymentBannerUiModel(
            id = input.id,
            url = input.url,
            browserTitle = "",
            backgroundColor = Functional.error200,
            bannerType = BannerType.PayNow,
            buttonText = stringProvider.getString(PAY_NOW_BUTTON_TEXT_STRING_KEY),
            buttonColor = ZestButtonDefaults.ColorPresets.primaryNegative,
            buttonBorder = null,
            closeButtonAccessibilityText = stringProvider.getString(ACCESSIBILITY_STRING_KEY),
            contentColor = Functional.neutral800,
            iconContentDescription = stringProvider.getString(PAY_NOW_BUTTON_DESCRIPTION_STRING_KEY),
            messageText = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(
                getFailedPaymentMessage(input.deliveryDate, input.orderAmount, input.country),
            ),
        )
    }

    private fun buildTopUpBannerData(input: PaymentBanner.TopUp): PaymentBannerUiModel {
        // The amount is formatted with the country's money rules before being inserted into the
        // template.
        val maxDiscountAmount = input.country.formatMoney(input.maxDiscountAmount)

        return PaymentBannerUiModel(
            id = input.id,
            url = null, // the top-up banner opens the top-up drawer, not a page
            browserTitle = "",
            backgroundColor = Functional.information100,
            bannerType = BannerType.TopUp,
            buttonText = stringProvider.getString(TOP_UP_BUTTON_TEXT_STRING_KEY),
            buttonColor = ZestButtonColors(
                Expanded.lime900,
                Expanded.grey100
            ),
            buttonBorder = null,
            closeButtonAccessibilityText = null,
            contentColor = Functional.neutral800,
            iconContentDescription = stringProvider.getString(TOP_UP_DISMISS_ACCESSIBILITY_STRING_KEY),
            messageText = AnnotatedTextMapper().toAnnotatedTextFromHtmlTags(
                stringProvider.getString(TOP_UP_DESCRIPTION_STRING_KEY).replace(TOP_UP_AMOUNT_PLACEHOLDER, maxDiscountAmount),
            ),
        )
    }

    /**
     * replace is literal and swaps every occurrence of a placeholder. If the localized string
     * lacks a placeholder, that value is simply left out. For example, "Due [DELIVERY_DATE]:
     * [ORDER_AMOUNT]" becomes the short-formatted date and the country-formatted amount.
     */
    private fun getFailedPaymentMessage(date: String, amount: Float, country: Country): String {
        val deliveryDate = deliveryFormatter.formatDateShort(date)
        val orderAmount = country.formatMoney(amount)
        return stringProvider.getString(UNPAID_ORDERS_STRING_KEY)
            .replace(DELIVERY_DATE_PLACEHOLDER, deliveryDate)
            .replace(ORDER_AMOUNT_PLACEHOLDER, orderAmount)
    }

    /**
     * String keys passed to StringProvider, plus the placeholder tokens that must match the
     * bracketed markers inside those localized strings exactly.
     */
    private companion object {
        internal const val TOP_UP_DESCRIPTION_STRING_KEY = "topUps.banner.contentWithAmount"
        internal const val TOP_UP_BUTTON_TEXT_STRING_KEY = "topUps.banner.button"
        internal const val TOP_UP_AMOUNT_PLACEHOLDER = "[MAX_DISCOUNT]"
        internal const val TOP_UP_DISMISS_ACCESSIBILITY_STRING_KEY = "topUps.banner.dismiss.accessibility"
        internal const val UNPAID_ORDERS_STRING_KEY = "paynowbanner.failedpayment.message"
        internal const val PAY_NOW_BUTTON_TEXT_STRING_KEY = "paynowbanner.button.text"
        /**
         * Used as the pay-now iconContentDescription, not as button text.
         */
        internal const val PAY_NOW_BUTTON_DESCRIPTION_STRING_KEY = "paynowbanner.close.button.accessibility.text"
        /**
         * Supplies the pay-now closeButtonAccessibilityText.
         */
        internal const val ACCESSIBILITY_STRING_KEY = "accountSettings.orderHistory"
        internal const val DELIVERY_DATE_PLACEHOLDER = "[DELIVERY_DATE]"
        internal const val ORDER_AMOUNT_PLACEHOLDER = "[ORDER_AMOUNT]"
    }
}
