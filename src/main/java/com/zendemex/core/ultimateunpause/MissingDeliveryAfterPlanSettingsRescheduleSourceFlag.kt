package com.zendemex.core.ultimateunpause

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the unpause flow now open was started for a delivery that went missing after a plan
 * settings reschedule (it then tracks and titles itself for that case). Kept for the session.
 */
class MissingDeliveryAfterPlanSettingsRescheduleSourceFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("MissingDeliveryAfterPlanSettingsRescheduleSourceFlag", false, repository)
