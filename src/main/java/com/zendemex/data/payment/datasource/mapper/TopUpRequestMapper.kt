/*
 * Builds the raw top-up request from the domain request. It adds a fresh checkout attempt id and
 * the brand from the build config. It also adds browser-style info with a device user agent and
 * fixed colour-depth and accept values. Both addresses go through TopUpAddressMapper.
 */
package com.zendemex.data.payment.datasource.mapper

import android.os.Build
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.data.payment.datasource.model.BrowserInfo
import com.zendemex.data.payment.datasource.model.BusinessDivisionRaw
import com.zendemex.data.payment.datasource.model.PaymentRaw
import com.zendemex.data.payment.datasource.model.TopUpRequestRaw
import com.zendemex.domain.payment.repository.model.TopUpRequest
import com.zendemex.usecase.Mapper
import java.util.UUID

internal class TopUpRequestMapper(
    private val buildConfigProvider: BuildConfigProvider,
    private val topUpAddressMapper: TopUpAddressMapper
) : Mapper<TopUpRequest, TopUpRequestRaw> {

    /**
     * Recomputed on each access, with the same format as PaymentRequestCreator.getUserAgent but no
     * null fallbacks, so a null Build field would appear as the text null.
     */
    private val userAgent: String
        get() = "ZendeMex/ (com.zendemex.androidapp;; Android ${Build.VERSION.RELEASE}; " +
                "${Build.MANUFACTURER}; ${Build.MODEL}) okhttp/4.11.0"

    /**
     * Each call draws a new random checkoutAttemptId, so mapping the same request twice yields two
     * different ids.
     */
    override fun apply(input: TopUpRequest) = with(input) {
        // The payment data carries only the payment id and provider; the other three fields are
        // null.
        TopUpRequestRaw(
            checkoutAttemptId = UUID.randomUUID().toString(),
            optionId = optionId,
            legacyCustomerId = legacyCustomerId,
            businessDivision = BusinessDivisionRaw(buildConfigProvider.brand, regionCode),
            browserInfo = getBrowserInfo(this),
            billingAddress = topUpAddressMapper.apply(billingAddress),
            shippingAddress = topUpAddressMapper.apply(shippingAddress),
            paymentData = PaymentRaw(paymentDetails.id, null, null, paymentDetails.provider, null)
        )
    }

    /**
     * Language and time-zone offset come from the request, while colour depth and accept header
     * are constants.
     */
    private fun getBrowserInfo(input: TopUpRequest) = with(input) {
        BrowserInfo(
            userAgent = userAgent,
            language = languageCode,
            screenColorDepth = BROOWSER_INFO_SCREEN_COLOR_DEPTH,
            acceptHeader = BROOWSER_INFO_ACCEPT_HEADER,
            browserTz = timeZoneOffset
        )
    }

    companion object {
        /**
         * Fixed values sent as the browser's colour depth and Accept header, since the request
         * does not come from a real browser.
         */
        private const val BROOWSER_INFO_SCREEN_COLOR_DEPTH = 24
        private const val BROOWSER_INFO_ACCEPT_HEADER = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"
    }
}
