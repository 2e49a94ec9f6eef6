/*
 * Declares one entry point that sets up React bridging for an Application.
 */
package com.zendemex.react.api

import android.app.Application

interface ReactBridgeInitializer {
    fun init(application: Application)
}
