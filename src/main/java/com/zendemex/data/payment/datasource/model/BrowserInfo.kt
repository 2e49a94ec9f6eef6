package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The browser facts a payment processor's 3DS check asks for. */
@Serializable
data class BrowserInfo(
    @SerialName("user_agent") val userAgent: String,
    @SerialName("language") val language: String,
    @SerialName("screen_color_depth") val screenColorDepth: Int,
    @SerialName("accept_header") val acceptHeader: String,
    @SerialName("browser_tz") val browserTz: Int,
)
