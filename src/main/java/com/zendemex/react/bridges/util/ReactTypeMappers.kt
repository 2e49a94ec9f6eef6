package com.zendemex.react.bridges.util

import com.galtezo.repositories.Brand
import com.galtezo.repositories.Locale
import com.galtezo.repositories.SystemCountry

/**
 * The React brand of a build brand name such as "factor" (case and variant suffix ignored);
 * throws IllegalArgumentException for a brand React Native does not know.
 */
fun String.toReactBrand(): Brand {
    val name = substringBefore('_').lowercase()
    return Brand.entries.firstOrNull { it.value == name }
        ?: throw IllegalArgumentException("Unknown brand for React Native: $this")
}

/**
 * The React locale of a locale tag such as "en-US" or "en_us"; throws IllegalArgumentException
 * for a locale React Native does not know.
 */
fun String.toReactLocale(): Locale {
    val tag = replace('_', '-')
    return Locale.entries.firstOrNull { it.value.equals(tag, ignoreCase = true) }
        ?: throw IllegalArgumentException("Unknown locale for React Native: $this")
}

/**
 * The React country of a country code such as "US" (case ignored); throws
 * IllegalArgumentException for a country React Native does not know.
 */
fun String.toReactSystemCountry(): SystemCountry =
    SystemCountry.entries.firstOrNull { it.value.equals(this, ignoreCase = true) }
        ?: throw IllegalArgumentException("Unknown country for React Native: $this")
