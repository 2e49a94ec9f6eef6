package com.galtezo.utils

import com.galtezo.externalnativemodules.ExperimentationUser

object ExperimentationUserConverter : MapConvertible<ExperimentationUser> {
    override fun fromMap(map: Map<String, Any>): ExperimentationUser {
        // The user type is required and must be the exact constant name, e.g. "Customer".
        val user = map["user"] as? String ?: throw IllegalArgumentException("user is required")
        return ExperimentationUser.entries.firstOrNull { it.name == user }
            ?: throw IllegalArgumentException("Invalid ExperimentationUser value: $user")
    }
}
