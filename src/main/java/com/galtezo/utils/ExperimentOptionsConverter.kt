/*
 * Builds ExperimentOptions from a map in which both keys are optional.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.ExperimentOptions

object ExperimentOptionsConverter : MapConvertible<ExperimentOptions> {
    override fun fromMap(map: Map<String, Any>): ExperimentOptions {
        // The safe casts mean a missing or wrongly typed value becomes false or null instead of
        // throwing.
        val disableExposureEvent = map["disableExposureEvent"] as? Boolean ?: false
        val mutualExclusionKey = map["mutualExclusionKey"] as? String
        return ExperimentOptions(mutualExclusionKey, disableExposureEvent)
    }
}
