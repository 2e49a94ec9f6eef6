/*
 * Holds the title and subtitle format strings for home greetings as a value that is compared,
 * hashed and printed by both strings.
 */
package com.zendemex.home.config.api.model

class HomeGreetings(
    val titleFormat: String,
    @get:JvmName("getSubTitleFormat") private val subTitleFormat: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeGreetings) return false

        if (titleFormat != other.titleFormat) return false
        if (subTitleFormat != other.subTitleFormat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleFormat.hashCode()
        result = 31 * result + subTitleFormat.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeGreetings(titleFormat=$titleFormat, subTitleFormat=$subTitleFormat)"
    }

    companion object {
        /**
         * Placeholder with both formats empty; its hashCode is 31 * 0 + 0 = 0.
         */
        val EMPTY: HomeGreetings = HomeGreetings("", "")
    }
}
