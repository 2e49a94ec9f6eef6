/*
 * Compares the picked country with the current one; otherwise it runs the country update behind a
 * progress indicator and reports success, or a localised error, to the view.
 */
package com.zendemex.features.legacy.ui.flows.main.country

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.CountrySelectionContract
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.onboarding.domain.UpdateCountryUseCase
import com.zendemex.rx.extensions.withDefaultSchedulers
import javax.inject.Inject
import kotlinx.coroutines.rx3.asObservable

/**
 * Switches the app to the picked country: its configuration from the backend and its language.
 * Picking the current country just closes the screen.
 */
class CountrySelectorPresenter @Inject constructor(
    private val countryProvider: CountryProvider,
    private val updateCountryUseCase: UpdateCountryUseCase,
    private val stringProvider: StringProvider,
) : BasePresenter<CountrySelectionContract.View>() {

    /**
     * position is part of the signature but is not read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onCountrySelected(country: CountryAdapterUiModel, position: Int) {
        val current = countryProvider.country
        // Code and locale must both match for the pick to count as the current country; the same
        // code with a different locale still triggers an update.
        if (country.countryCode == current.code && country.locale == current.locale) {
            view?.close()
            return
        }
        view?.showProgress(true)
        // Only the first emission of the update flow is awaited, and the subscription is disposed
        // with the presenter; a flow that ends without emitting goes to the error branch.
        subscribeToDisposeLater(
            updateCountryUseCase(country.countryCode, country.locale)
                .asObservable()
                .firstOrError()
                .withDefaultSchedulers(),
            {
                view?.showProgress(false)
                view?.onCountryChangeCompleted()
            },
            {
                view?.showProgress(false)
                view?.showError(stringProvider.getString("toast_error_has_occurred_try_later"))
            },
        )
    }
}
