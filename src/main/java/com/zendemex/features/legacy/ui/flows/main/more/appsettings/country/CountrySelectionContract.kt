package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.legacy.mvp.UIView

/**
 * MVP contract of the country selection screen.
 */
interface CountrySelectionContract {
    interface View : UIView {
        /** Shows the supported countries, [selection] being the current one. */
        fun setCountries(countryAdapterUiModels: List<CountryAdapterUiModel>, selection: Int)

        /** The app switched to the picked country. */
        fun onCountryChangeCompleted()

        fun close()

        fun relaunchApp()

        fun showProgress(show: Boolean)
    }
}
