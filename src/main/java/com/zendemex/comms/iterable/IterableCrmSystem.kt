package com.zendemex.comms.iterable

import com.iterable.iterableapi.IterableApi
import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.crm.api.profile.CrmProfile
import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Iterable as one of the app's CRMs (behind its flag): it knows the registered customer by email,
 * a guest not at all.
 */
class IterableCrmSystem @Inject constructor(
    private val iterableApi: IterableApi,
    private val featureFlagProvider: FeatureFlagProvider,
) : CrmSystem {

    override val enabled: Boolean
        get() = featureFlagProvider.isEnabled(ITERABLE)

    override fun setup() = Unit

    override fun logout() {
        if (enabled) iterableApi.setEmail(null)
    }

    override fun registerCrmProfile(crmProfile: CrmProfile) {
        if (!enabled) return
        iterableApi.setEmail(crmProfile.email?.takeIf { !crmProfile.isGuest && it.isNotBlank() })
    }

    private companion object {
        const val ITERABLE = "iterable_crm"
    }
}
