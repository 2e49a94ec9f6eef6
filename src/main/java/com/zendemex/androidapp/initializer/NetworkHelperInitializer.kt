package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.system.services.NetworkHelper
import javax.inject.Inject

/**
 * Starts following the device's connectivity, so screens that ask [NetworkHelper] whether
 * they are online get an answer from the first screen on.
 */
internal class NetworkHelperInitializer : HiltInitializer() {

    @Inject
    lateinit var networkHelper: NetworkHelper

    override fun initialize(context: Context) {
        networkHelper.startMonitoring()
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
