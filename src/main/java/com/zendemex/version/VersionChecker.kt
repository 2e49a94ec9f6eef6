package com.zendemex.version

import com.zendemex.buildconfig.BuildConfigProvider
import javax.inject.Inject

/**
 * Decides whether a remotely configured feature applies to the running app version. Versions are
 * dotted numbers compared part by part ("25.9" < "25.45"); missing parts count as 0.
 */
class VersionChecker @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider,
) {
    fun isApplicable(
        enabled: Boolean,
        maxVersion: String?,
        minVersion: String?,
        excludedVersions: List<String>?,
    ): Boolean {
        if (!enabled) return false
        val current = buildConfigProvider.versionName
        if (minVersion != null && compare(current, minVersion) < 0) return false
        if (maxVersion != null && compare(current, maxVersion) > 0) return false
        return excludedVersions.orEmpty().none { compare(current, it) == 0 }
    }

    /**
     * Negative when [first] is older than [second], zero when equal, positive when newer.
     */
    fun compare(first: String, second: String): Int {
        val a = first.toParts()
        val b = second.toParts()
        for (index in 0 until maxOf(a.size, b.size)) {
            val difference = a.getOrElse(index) { 0 } - b.getOrElse(index) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }

    private fun String.toParts(): List<Int> =
        trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
