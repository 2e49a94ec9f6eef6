package com.zendemex.androidapp.initializer

import android.app.Application
import android.content.Context
import com.forter.mobile.fortersdk.ForterSDK
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.data.customer.CustomerAttributesRepository
import javax.inject.Inject
import javax.inject.Named

/**
 * Starts the Forter fraud-prevention SDK for the app's Forter site, identifying this install by
 * the app's stored install id, and lets it follow the activities' lifecycle.
 */
internal class ForterInitializer : HiltInitializer() {

    @Inject
    @field:Named("ForterSiteId")
    lateinit var siteId: String

    @Inject
    lateinit var customerAttributesRepository: CustomerAttributesRepository

    override fun initialize(context: Context) {
        val application = context.applicationContext as Application
        val forter = ForterSDK.getInstance()
        forter.init(application, siteId, customerAttributesRepository.readUuid())
        application.registerActivityLifecycleCallbacks(forter.getActivityLifecycleCallbacks())
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
