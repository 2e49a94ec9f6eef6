package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * An initializer whose fields Hilt fills: androidx.startup builds it with its no-argument
 * constructor, so before [initialize] runs it asks the application's singleton component for
 * [InitializersEntryPoint] and injects itself through [inject].
 */
internal abstract class HiltInitializer : DefaultInitializer() {

    /**
     * Calls the entry point's `inject` overload for this class.
     */
    abstract fun inject(initializersEntryPoint: InitializersEntryPoint)

    override fun create(context: Context) {
        inject(EntryPointAccessors.fromApplication(context, InitializersEntryPoint::class.java))
        initialize(context)
    }
}
