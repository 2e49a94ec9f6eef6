/*
 * Sets the app's localisation from the current country once InitAppConfigInitializer has run. It
 * builds a language-country tag from the country provider and hands it to the localisation helper.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.country.api.CountryProvider
import com.zendemex.localisation.api.extensions.LocalisationInitializerHelper
import javax.inject.Inject

/**
 *  Initializes Localisation of the application with the locale of the current country.
 */
internal class LocalisationInitializer : HiltInitializer() {

    @Inject
    lateinit var localisationInitializerHelper: LocalisationInitializerHelper

    @Inject
    lateinit var countryProvider: CountryProvider

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> = listOf(InitAppConfigInitializer::class.java)

    override fun initialize(context: Context) {
        val country = countryProvider.getCountry()
        // For example, language "de" and code "AT" give "de-AT"; no check is made for empty parts,
        // so empty values yield a tag such as "-AT".
        val locale = "${country.language}-${country.code}"
        localisationInitializerHelper.initializeLocals(locale)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
