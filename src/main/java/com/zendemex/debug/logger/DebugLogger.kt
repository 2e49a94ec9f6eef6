package com.zendemex.debug.logger

/**
 * A log that debug builds keep for the in-app debug tools: the lines written under each tag.
 */
interface DebugLogger {
    fun log(tag: String, message: String)
    fun lines(tag: String): List<String>
}
