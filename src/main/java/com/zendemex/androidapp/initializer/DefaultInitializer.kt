package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer

/**
 * Base of the app's androidx.startup initializers: [create] runs [initialize], and [dependencies]
 * are what [getDependencies] lists (none unless a subclass lists them).
 */
abstract class DefaultInitializer : Initializer<Unit> {

    /**
     * The setup this initializer does, on the thread that runs androidx.startup.
     */
    abstract fun initialize(context: Context)

    override fun create(context: Context) {
        initialize(context)
    }

    final override fun dependencies(): List<Class<out Initializer<*>>> = getDependencies()

    /**
     * The initializers androidx.startup runs, each once per process, before this one.
     */
    open fun getDependencies(): List<Class<out Initializer<*>>> = emptyList()
}
