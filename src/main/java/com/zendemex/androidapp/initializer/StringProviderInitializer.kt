package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Installs the app's string provider as [StringProvider.Default], which composables and static
 * helpers that cannot be injected read through. Until then they get the keys back.
 */
internal class StringProviderInitializer : HiltInitializer() {

    @Inject
    lateinit var stringProvider: StringProvider

    override fun getDependencies(): List<Class<out Initializer<*>>> =
        listOf(LocalisationInitializer::class.java)

    override fun initialize(context: Context) {
        StringProvider.install(stringProvider)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
