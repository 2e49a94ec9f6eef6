/*
 * Wraps a shared Semaphore so that acquire and release only touch its permits while the
 * android_save_lock feature flag is enabled; otherwise both calls return without blocking or
 * changing permits.
 */
package com.zendemex.food.saveselection.domain.model

import com.zendemex.featureflagapi.FeatureFlagProvider
import java.util.concurrent.Semaphore
import timber.log.Timber

class DefaultSaveSemaphore(
    private val semaphore: Semaphore,
    private val featureFlagProvider: FeatureFlagProvider
) : SaveSemaphore {

    override fun acquire() = runWithFeatureGate {
        Timber.d("DefaultSaveSemaphore acquire called" + semaphore.availablePermits())
        semaphore.acquire()
    }

    override fun release() = runWithFeatureGate {
        Timber.d("DefaultSaveSemaphore acquire release:" + semaphore.availablePermits())
        semaphore.release()
    }

    /**
     * The flag is read again on every call, so acquire and release each check it on their own.
     */
    private fun runWithFeatureGate(func: () -> Unit) {
        if (featureFlagProvider.isEnabled("android_save_lock")) {
            func.invoke()
        }
    }
}
