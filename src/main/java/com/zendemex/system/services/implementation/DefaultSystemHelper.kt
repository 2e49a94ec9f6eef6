/*
 * Answers device questions from the app context's package manager and the Build constants.
 */
package com.zendemex.system.services.implementation

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.zendemex.system.services.SystemHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Answers from the package manager and the build of the device.
 */
class DefaultSystemHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) : SystemHelper {

    override fun isPackageInstalled(packageName: String): Boolean = try {
        // Flags 0 ask for no extra details; only whether the lookup succeeds matters.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (notFound: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Falls back to the SDK level as text, e.g. "34", when RELEASE is null.
     */
    override fun getOsVersionName(): String = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()
}
