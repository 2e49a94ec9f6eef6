package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.usecase.UseCase

/**
 * Whether the customer may check in a physical delivery (report how it arrived) for the weeks
 * that support it.
 */
interface IsPhysicalDeliveryCheckInAllowedUseCase : UseCase<Unit, Boolean>
