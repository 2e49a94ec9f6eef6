/*
 * Persistent boolean flag, stored in FlagsRepository and defaulting to true, for showing
 * voice-control feature discovery.
 */
package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

class ShouldShowVoiceControlFeatureDiscoveryFlag(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("ShouldShowVoiceControlFeatureDiscoveryFlag", true, repository) {

    companion object
}
