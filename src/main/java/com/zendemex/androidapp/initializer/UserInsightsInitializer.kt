package com.zendemex.androidapp.initializer

import android.app.Application
import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.userinsights.ActivityProvider
import javax.inject.Inject

/**
 * Lets the user-insights (survey) SDK find the activity to show a survey on: the
 * [ActivityProvider] it reads is registered for the lifecycle of every activity.
 */
internal class UserInsightsInitializer : HiltInitializer() {

    @Inject
    lateinit var activityProvider: ActivityProvider

    override fun initialize(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityProvider)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
