/*
 * Reports whether the share viral loop is available, either through a feature flag or through a
 * separate experiment check, and can also require WhatsApp to be installed on the device.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.system.services.SystemHelper
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsHelloShareViralLoopEnabledUseCase @Inject constructor(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val systemHelper: SystemHelper,
    private val isCharlesExperimentEnabled: IsCharlesExperimentEnabled,
) : UseCase<Boolean, Boolean> {

    private val isFeatureEnabled: Boolean
        get() = statsigFeatureFlagProvider.isEnabled(HELLO_FRIENDS_VIRAL_LOOP_FEATURE)

    private val isEnabled: Boolean
        get() = isFeatureEnabled || isCharlesExperimentEnabled()

    override fun get(withWhatsApp: Boolean): Single<Boolean> =
        when (withWhatsApp) {
            // The package check runs only when the loop is enabled; with withWhatsApp true, a
            // missing WhatsApp package yields false even if the flag is on.
            true -> Single.just(isEnabled && systemHelper.isPackageInstalled(WHATSAPP_PACKAGE_NAME))
            false -> Single.just(isEnabled)
        }

    companion object {
        private const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
        private const val HELLO_FRIENDS_VIRAL_LOOP_FEATURE = "hello_friends_viral_loop"
    }
}
