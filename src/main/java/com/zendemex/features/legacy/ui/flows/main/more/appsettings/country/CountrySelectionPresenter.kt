/*
 * Feeds the country selection view. Once the view is attached it loads the supported countries
 * once and maps each to an adapter model with a localised name. It then passes the list with the
 * index of the current country. When the view reports that the change is done, the presenter asks
 * the view to relaunch the app.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.rx.extensions.withDefaultSchedulers
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Lists the supported countries with the current one selected; once the app switched country it
 * starts again, so everything is read for the new country.
 */
class CountrySelectionPresenter @Inject constructor(
    private val countryProvider: CountryProvider,
    private val stringProvider: StringProvider,
) : BasePresenter<CountrySelectionContract.View>() {

    override fun onPostAttach() {
        super.onPostAttach()
        // The base presenter keeps the subscription so it can be disposed later; an error is only
        // logged, and the view then gets no list at all.
        subscribeToDisposeLater(
            countryProvider.supportedCountries.withDefaultSchedulers(),
            { countries ->
                val current = countryProvider.country
                val models = countries.map {
                    CountryAdapterUiModel(
                        countryCode = it.code,
                        countryCodeByLocale = it.codeFromLocale,
                        name = stringProvider.getString("country_${it.locale.lowercase(Locale.ROOT)}"),
                        language = it.language,
                        locale = it.locale,
                    )
                }
                // Code and locale must both match, so a country offered in two languages selects
                // only its current locale; when nothing matches, indexOfFirst gives -1.
                view?.setCountries(models, models.indexOfFirst { it.countryCode == current.code && it.locale == current.locale })
            },
            { Timber.e(it) },
        )
    }

    fun onCountryChangeCompleted() {
        view?.relaunchApp()
    }
}
