/*
 * Codes are read and written through their SerialName, so the JSON depends on that annotation and
 * not on the constant name. A code not listed fails decoding. The eighteen codes are exactly the
 * regions used by Locale.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Countries the React Native side knows; serialized by their ISO code value. Each SerialName equals its value.
 */
@Serializable
enum class SystemCountry(val value: String) {
    @SerialName("AT")
    AT("AT"),
    @SerialName("AU")
    AU("AU"),
    @SerialName("BE")
    BE("BE"),
    @SerialName("CA")
    CA("CA"),
    @SerialName("CH")
    CH("CH"),
    @SerialName("DE")
    DE("DE"),
    @SerialName("DK")
    DK("DK"),
    @SerialName("ES")
    ES("ES"),
    @SerialName("FR")
    FR("FR"),
    @SerialName("GB")
    GB("GB"),
    @SerialName("IE")
    IE("IE"),
    @SerialName("IT")
    IT("IT"),
    @SerialName("LU")
    LU("LU"),
    @SerialName("NL")
    NL("NL"),
    @SerialName("NO")
    NO("NO"),
    @SerialName("NZ")
    NZ("NZ"),
    @SerialName("SE")
    SE("SE"),
    @SerialName("US")
    US("US"),
}
