package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.comms.crm.api.CrmSystemsOrchestrator
import com.zendemex.snowplow.api.SnowplowInitializer
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Runs after the configurations were updated at launch: Snowplow is set up again for the
 * collector the new configuration names, then the CRM systems are set up again for it.
 */
class UpdateTrackingAndCrmUseCase @Inject constructor(
    private val snowplowInitializer: SnowplowInitializer,
    private val crmSystemsOrchestrator: CrmSystemsOrchestrator,
) : CompletableUseCase<Unit> {

    override fun execute(params: Unit): Completable =
        Completable.fromAction {
            snowplowInitializer.initialize()
            crmSystemsOrchestrator.setup()
        }
}
