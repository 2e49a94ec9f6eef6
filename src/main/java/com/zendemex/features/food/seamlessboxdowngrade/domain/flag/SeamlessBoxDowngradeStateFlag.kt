/*
 * A session-scoped Boolean flag named "seamlessBoxDowngradeState" with a default of false. It
 * serves as both the autosave-state publisher and the state consumer.
 */
package com.zendemex.features.food.seamlessboxdowngrade.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeAutosaveStatePublisher
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeStateConsumer
import io.reactivex.rxjava3.core.Single

internal class SeamlessBoxDowngradeStateFlag(flagsRepository: FlagsRepository) :
    Flag.ForSession<Boolean>(
        name = "seamlessBoxDowngradeState",
        defaultValue = false,
        flagsRepository = flagsRepository
    ),
    SeamlessBoxDowngradeAutosaveStatePublisher,
    SeamlessBoxDowngradeStateConsumer {
    /**
     * Takes only the first observed value. An error from observe, or completion without a value,
     * yields false.
     */
    override fun get(): Single<Boolean> {
        return observe().firstOrError()
            .onErrorReturnItem(false)
    }
}
