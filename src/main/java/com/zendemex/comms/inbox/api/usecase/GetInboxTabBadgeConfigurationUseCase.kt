package com.zendemex.comms.inbox.api.usecase

import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.usecase.ObservableUseCase

/**
 * The inbox icon's badge: shown until the customer has opened the inbox and seen its promo.
 */
interface GetInboxTabBadgeConfigurationUseCase : ObservableUseCase<Unit, TabBadgeConfiguration>
