package com.zendemex.androidapp.di.modules

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Makes the application context the unqualified [Context] that app classes inject. This is the
 * binding of ContextModule that the build needs while ContextModule itself stays out of it (it
 * names MainActivity, which is not in the build yet); drop this module when ContextModule comes in.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ApplicationContextModule {

    @Binds
    abstract fun bindApplicationContext(@ApplicationContext appContext: Context): Context
}
