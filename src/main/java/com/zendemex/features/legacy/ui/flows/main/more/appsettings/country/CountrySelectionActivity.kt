/*
 * Shows a list of countries in a ListView and acts as the CountrySelectionContract View for two
 * presenters. setCountries builds the adapter and sends each tap to countrySelectorPresenter.
 * onCountryChangeCompleted relays to countrySelectionPresenter, so the two presenters meet only
 * through this activity. The other View methods map straight onto the screen: a toast for errors,
 * the progress view, finish, or an app restart that opens the PROFILE tab.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.country.adapter.CountryAdapter
import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.adapter.CountrySelectorUiType
import com.zendemex.features.legacy.RestartAppHandler
import com.zendemex.features.legacy.databinding.ACountrySelectionBinding
import com.zendemex.features.legacy.ui.flows.main.country.CountrySelectorPresenter
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.MainRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CountrySelectionActivity :
    Hilt_CountrySelectionActivity(),
    CountrySelectionContract.View {

    @Inject
    lateinit var countrySelectionPresenter: CountrySelectionPresenter

    @Inject
    lateinit var countrySelectorPresenter: CountrySelectorPresenter

    @Inject
    lateinit var restartAppHandler: RestartAppHandler

    @Inject
    lateinit var stringProvider: StringProvider

    private var countryAdapter: CountryAdapter? = null

    /**
     * Inflated on first use, which is setContentView in onCreate; LazyThreadSafetyMode.NONE skips
     * locking, so it must only be read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ACountrySelectionBinding.inflate(layoutInflater) }

    /**
     * Both presenters are handed to BaseActivity, while getPresenter below returns only
     * countrySelectionPresenter.
     */
    override fun getPresenters(): List<MvpPresenter<*>> = listOf(countrySelectionPresenter, countrySelectorPresenter)

    override fun getPresenter(): CountrySelectionPresenter = countrySelectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(true)
        title = stringProvider.getString("select_country")
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
    }

    override fun setCountries(
        countryAdapterUiModels: List<CountryAdapterUiModel>,
        selection: Int
    ) {
        // Each call builds a fresh adapter over the new list; its click lambda is empty because
        // taps are handled by the list listener below.
        countryAdapter = CountryAdapter(this, countryAdapterUiModels, CountrySelectorUiType.WITH_NAME_BLACK) {}
        binding.listViewCountries.adapter = countryAdapter

        // position indexes the same list the adapter was built from, so tapping row 2 passes
        // countryAdapterUiModels[2] together with 2.
        binding.listViewCountries.setOnItemClickListener { _, _, position, _ ->
            countrySelectorPresenter.onCountrySelected(countryAdapterUiModels[position], position)
        }
    }

    override fun onCountryChangeCompleted() {
        getPresenter().onCountryChangeCompleted()
    }

    override fun close() {
        finish()
    }

    override fun relaunchApp() {
        restartAppHandler.restartApp(this, MainRoute.NavigationTabId.PROFILE, true)
    }

    override fun showProgress(show: Boolean) {
        with(binding.countryProgressView) { if (show) show() else hide() }
    }

    companion object {

        fun createDefaultIntent(context: Context) = Intent(context, CountrySelectionActivity::class.java)
    }
}
