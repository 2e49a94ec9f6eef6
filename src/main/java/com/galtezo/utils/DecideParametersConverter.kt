/*
 * Builds DecideParameters from a bridge map: experimentKey and user must be Strings or
 * IllegalArgumentException is thrown, while options may be missing.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.DecideParameters

object DecideParametersConverter : MapConvertible<DecideParameters> {
    override fun fromMap(map: Map<String, Any>): DecideParameters {
        val experimentKey = map["experimentKey"] as? String
            ?: throw IllegalArgumentException("experimentKey is required")
        // Here user arrives as a String, not as the map that ExperimentationUserConverter reads.
        val user = (map["user"] as? String ?: throw IllegalArgumentException("user is required")).toExperimentationUser()
        // Options are optional; a value that is not a map counts as absent.
        @Suppress("UNCHECKED_CAST")
        val options = (map["options"] as? Map<String, Any>)?.toExperimentOptions()
        return DecideParameters(experimentKey, user, options)
    }
}
