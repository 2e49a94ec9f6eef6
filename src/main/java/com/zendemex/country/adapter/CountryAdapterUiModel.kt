package com.zendemex.country.adapter

/**
 * One country in a country selector: its codes, shown name, language and locale tag.
 */
data class CountryAdapterUiModel(
    val countryCode: String,
    val countryCodeByLocale: String,
    val name: String,
    val language: String,
    val locale: String,
)
