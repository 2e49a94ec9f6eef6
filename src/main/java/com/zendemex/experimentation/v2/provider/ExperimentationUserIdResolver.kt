/*
 * Returns the given user id unchanged, failing fast on a blank id only in non-production builds.
 */
package com.zendemex.experimentation.v2.provider

class ExperimentationUserIdResolver(private val isProductionBuild: Boolean) {

    fun get(id: String): String {
        if (id.isBlank() && !isProductionBuild) {
            error("User id is not available")
        }
        return id
    }
}
