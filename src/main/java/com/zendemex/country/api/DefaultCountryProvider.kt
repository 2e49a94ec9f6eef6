package com.zendemex.country.api

import android.content.Context
import android.content.SharedPreferences
import com.zendemex.country.api.model.Country
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the selected country in the app's preferences. Until one is saved (a new install), the
 * country is the supported one that matches the device locale's region, else the first supported
 * one.
 */
@Singleton
class DefaultCountryProvider @Inject constructor(
    @ApplicationContext context: Context,
) : CountryProvider {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getCountry(): Country {
        val code = preferences.getString(KEY_CODE, null)
        val language = preferences.getString(KEY_LANGUAGE, null)
        val locale = preferences.getString(KEY_LOCALE, null)
        return if (code != null && language != null && locale != null) {
            Country(code, language, locale)
        } else {
            provideDefaultCountry()
        }
    }

    override fun loadCountry(): Single<Country> = Single.fromCallable { getCountry() }

    override fun getSupportedCountries(): Single<List<Country>> = Single.just(SUPPORTED_COUNTRIES)

    /** Stores [country] as the selected one; later reads return it. */
    fun saveCountry(country: Country) {
        preferences.edit()
            .putString(KEY_CODE, country.code)
            .putString(KEY_LANGUAGE, country.language)
            .putString(KEY_LOCALE, country.locale)
            .apply()
    }

    /** The supported country for the device locale's region, else the first supported one. */
    fun provideDefaultCountry(): Country {
        val region = Locale.getDefault().country
        return SUPPORTED_COUNTRIES.firstOrNull { it.codeFromLocale.equals(region, ignoreCase = true) }
            ?: SUPPORTED_COUNTRIES.first()
    }

    private companion object {
        const val PREFS_NAME = "country_prefs"
        const val KEY_CODE = "country_code"
        const val KEY_LANGUAGE = "country_language"
        const val KEY_LOCALE = "country_locale"

        val SUPPORTED_COUNTRIES = listOf(
            Country("US", "en", "en-US"),
            Country("CA", "en", "en-CA"),
            Country("GB", "en", "en-GB"),
            Country("DE", "de", "de-DE"),
            Country("NL", "nl", "nl-NL"),
        )
    }
}
