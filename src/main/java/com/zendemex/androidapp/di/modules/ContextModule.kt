/*
 * Binds the application-level Android objects used elsewhere: a plain Context, the process
 * lifecycle owner, and the default activity for push notifications.
 */
package com.zendemex.androidapp.di.modules

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlin.reflect.KClass

@Module
@InstallIn(SingletonComponent::class)
abstract class ContextModule {

    /**
     * An unqualified Context injected anywhere in the singleton graph resolves to the application
     * context.
     */
    @Binds
    abstract fun bindApplicationContext(@ApplicationContext appContext: Context): Context

    companion object {

        /**
         * ProcessLifecycleOwner reflects the lifecycle of the whole app process, not that of a
         * single activity.
         */
        @Singleton
        @Provides
        fun provideProcessLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()

        /**
         * Notifications open MainActivity when nothing else names a destination.
         */
        @Provides
        @Named("default_push_notification_destination")
        fun provideNotificationHandlerActivityClass(): KClass<out Activity> = MainActivity::class
    }
}
