package com.zendemex.features.onboarding.presentation.flow

import android.view.View
import android.widget.AdapterView
import com.zendemex.design.component.LegacyZestDialogView
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo

/**
 * Country picker listener of the onboarding screen. Picking the row of the current country does
 * nothing (the spinner reports it itself after each render); picking another country hands it to
 * [CountrySelectionInfo.onCountrySelected]. A picker closed with nothing selected is reported to
 * [dialogClickListener] as a close.
 */
class OnboardingItemSelectedListener(
    private val countrySelectionInfo: CountrySelectionInfo,
    private val dialogClickListener: LegacyZestDialogView.DialogClickListener,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == countrySelectionInfo.selectedCountryIndex) return
        val country = countrySelectionInfo.countryAdapterUiModels.getOrNull(position) ?: return
        countrySelectionInfo.onCountrySelected(country)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        dialogClickListener.onCloseButtonClicked()
    }
}
