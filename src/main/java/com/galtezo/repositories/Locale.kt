/*
 * Locales the React Native side accepts, grouped by region in alphabetical order of the region
 * code. Every region here also appears in SystemCountry. A JSON string that matches no SerialName
 * fails decoding.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Locales the React Native side knows; serialized as BCP-47 tags like "en-US". Each SerialName equals its value.
 */
@Serializable
enum class Locale(val value: String) {
    /**
     * Constant names drop the hyphen because Kotlin identifiers cannot contain one; the SerialName
     * keeps the exact tag, so renaming a constant would not change the JSON.
     */
    @SerialName("de-AT")
    deAT("de-AT"),
    @SerialName("en-AU")
    enAU("en-AU"),
    /**
     * Belgium, Canada and Switzerland each have two entries, one per language, so the region alone
     * does not pick a locale.
     */
    @SerialName("nl-BE")
    nlBE("nl-BE"),
    @SerialName("fr-BE")
    frBE("fr-BE"),
    @SerialName("en-CA")
    enCA("en-CA"),
    @SerialName("fr-CA")
    frCA("fr-CA"),
    @SerialName("de-CH")
    deCH("de-CH"),
    @SerialName("fr-CH")
    frCH("fr-CH"),
    @SerialName("de-DE")
    deDE("de-DE"),
    @SerialName("da-DK")
    daDK("da-DK"),
    @SerialName("es-ES")
    esES("es-ES"),
    @SerialName("fr-FR")
    frFR("fr-FR"),
    @SerialName("en-GB")
    enGB("en-GB"),
    @SerialName("en-IE")
    enIE("en-IE"),
    @SerialName("it-IT")
    itIT("it-IT"),
    @SerialName("fr-LU")
    frLU("fr-LU"),
    @SerialName("nl-NL")
    nlNL("nl-NL"),
    @SerialName("nb-NO")
    nbNO("nb-NO"),
    @SerialName("en-NZ")
    enNZ("en-NZ"),
    @SerialName("sv-SE")
    svSE("sv-SE"),
    @SerialName("en-US")
    enUS("en-US"),
}
