// Stand-in for the Adyen 3DS2 SDK (payments): only its version is read here.
package com.adyen.threeds2

interface ThreeDS2Service {
    val sdkVersion: String

    companion object {
        val INSTANCE: ThreeDS2Service = object : ThreeDS2Service {
            override val sdkVersion: String = "0.0.0-stand-in"
        }
    }
}
