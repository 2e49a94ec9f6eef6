package com.zendemex.comms.inbox.api.usecase

import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.usecase.ObservableUseCase

/**
 * The inbox icon's badge: shown while the customer's inbox holds unread messages.
 */
interface GetInboxTabBadgeConfigurationUseCase : ObservableUseCase<Unit, TabBadgeConfiguration>
