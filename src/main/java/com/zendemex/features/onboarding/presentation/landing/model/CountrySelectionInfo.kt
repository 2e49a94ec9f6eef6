package com.zendemex.features.onboarding.presentation.landing.model

import com.zendemex.country.adapter.CountryAdapterUiModel

/**
 * The onboarding country picker: the supported countries in display order, the position of the
 * country the app runs for, and the picker's prompt. [onCountrySelected] is called with the row a
 * user picks when it is not the current one.
 */
data class CountrySelectionInfo(
    val countryAdapterUiModels: List<CountryAdapterUiModel>,
    val selectedCountryIndex: Int,
    val prompt: String,
    val onCountrySelected: (CountryAdapterUiModel) -> Unit = {},
) {
    companion object {
        val EMPTY = CountrySelectionInfo(emptyList(), 0, "")
    }
}
