/*
 * Lists the distinct languages of the supported countries and applies the one picked. onCreate
 * sets up the toolbar and list, then loads the countries and passes them to showLanguages, which
 * builds LanguageUiModels for the adapter. A tap comes back through the adapter's callback to
 * onLanguageSelected, which builds a Country with the new language, switches the configuration,
 * sets the UI language and restarts the app. Both streams live in one CompositeDisposable that
 * onDestroy clears, so no result reaches a destroyed activity.
 */
package com.zendemex.features.languageselection.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.languageselection.R
import com.zendemex.features.languageselection.ui.model.LanguageUiModel
import com.zendemex.features.languageselection.ui.view.LanguagesAdapter
import com.zendemex.features.legacy.RestartAppHandler
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.MainRoute
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Lets the customer read the app in another language: the languages the app offers, the one in use
 * selected. Picking another one switches the country's locale (the backend then answers in it) and
 * the texts, and starts the app again on the profile tab.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LanguageSelectionActivity : Hilt_LanguageSelectionActivity() {

    @Inject
    lateinit var countryProvider: CountryProvider

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    @Inject
    lateinit var languageHelper: LanguageHelper

    @Inject
    lateinit var restartAppHandler: RestartAppHandler

    @Inject
    lateinit var stringProvider: StringProvider

    private val disposables = CompositeDisposable()

    /**
     * Created with the activity, so the click callback is bound to this instance; it stays empty
     * until showLanguages calls setLanguages.
     */
    private val adapter = LanguagesAdapter(::onLanguageSelected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_language_selection)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarLanguageSelection))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = stringProvider.getString("change_language")
        findViewById<RecyclerView>(R.id.recyclerViewLanguages).apply {
            layoutManager = LinearLayoutManager(this@LanguageSelectionActivity)
            adapter = this@LanguageSelectionActivity.adapter
        }
        // Countries load on the io scheduler and are shown on the main thread; a failure is only
        // logged, so the list then stays empty.
        disposables.add(
            countryProvider.supportedCountries
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ countries -> showLanguages(countries) }, Timber::e),
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun showLanguages(countries: List<Country>) {
        val current = countryProvider.country.language
        // Several countries can share a language, so the codes are deduplicated in first-seen
        // order and each is named in its own language. Example: languages de, en, de become de and
        // en, shown as Deutsch and English, with de selected when the current country's language
        // is de.
        adapter.setLanguages(
            countries.map { it.language }.distinct().map { language ->
                val locale = Locale(language)
                LanguageUiModel(name = locale.getDisplayLanguage(locale), language = language, isSelected = language == current)
            },
        )
    }

    private fun onLanguageSelected(language: LanguageUiModel) {
        val current = countryProvider.country
        // Picking the language already in use changes nothing and only closes the screen.
        if (language.language == current.language) {
            finish()
            return
        }
        // Keeps the current country code and swaps only the language; the third value is language,
        // a dash and the code, e.g. code CH with fr picked gives fr-CH.
        val country = Country(current.code, language.language, "${language.language}-${current.code}")
        // The UI language is set only after the configuration switch succeeds; its own failure
        // becomes Unit so the restart still runs, while a switch failure goes to the error branch,
        // which logs it and shows a toast.
        disposables.add(
            configurationRepository.switchConfiguration(country)
                .flatMap { languageHelper.setUiLanguage(country.code, country.language).onErrorReturnItem(Unit) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { restartAppHandler.restartApp(this, MainRoute.NavigationTabId.PROFILE, true) },
                    {
                        Timber.e(it)
                        Toast.makeText(this, stringProvider.getString("toast_error_has_occurred_try_later"), Toast.LENGTH_SHORT).show()
                    },
                ),
        )
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LanguageSelectionActivity::class.java)
    }
}
