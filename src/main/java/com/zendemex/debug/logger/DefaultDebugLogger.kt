package com.zendemex.debug.logger

import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the last [MAX_LINES] lines of each tag in memory and also writes them to Timber.
 */
@Singleton
class DefaultDebugLogger @Inject constructor() : DebugLogger {

    private val linesByTag = mutableMapOf<String, ArrayDeque<String>>()

    override fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
        synchronized(linesByTag) {
            val lines = linesByTag.getOrPut(tag) { ArrayDeque() }
            lines.addLast(message)
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
    }

    override fun lines(tag: String): List<String> = synchronized(linesByTag) { linesByTag[tag]?.toList().orEmpty() }

    private companion object {
        const val MAX_LINES = 500
    }
}
