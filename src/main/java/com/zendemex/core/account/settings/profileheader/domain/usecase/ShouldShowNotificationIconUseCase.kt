/*
 * Turns the inbox badge configuration stream into the pair the header needs.
 */
package com.zendemex.core.account.settings.profileheader.domain.usecase

import com.zendemex.comms.inbox.api.usecase.GetInboxTabBadgeConfigurationUseCase
import com.zendemex.core.tabbadge.TabBadgeConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

/**
 * Whether the header shows the inbox bell, with the inbox icon's badge configuration.
 */
internal class ShouldShowNotificationIconUseCase @Inject constructor(
    private val getInboxTabBadgeConfigurationUseCase: GetInboxTabBadgeConfigurationUseCase,
) {
    /**
     * Each Rx emission becomes (true, config) when it is any Available variant, and (false,
     * config) otherwise. The configuration is passed on so the mapper can tell whether a badge dot
     * shows.
     */
    operator fun invoke(): Flow<Pair<Boolean, TabBadgeConfiguration>> =
        getInboxTabBadgeConfigurationUseCase.observe(Unit).asFlow()
            .map { (it is TabBadgeConfiguration.Available) to it }
}
