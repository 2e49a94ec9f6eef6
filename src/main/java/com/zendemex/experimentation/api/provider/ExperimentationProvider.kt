/*
 * Turns a flag key, a user and options into either a variation or a not-in-experiment decision.
 */
package com.zendemex.experimentation.api.provider

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.Options

interface ExperimentationProvider {
    fun decide(flagKey: String, user: ExperimentationUser, options: Options = Options()): Decision
}
