package com.zendemex.deeplink.path

import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri

/**
 * A deep-link path: the link paths it answers, written as patterns, and what it makes of a
 * matching link ([resolve]).
 *
 * A pattern is a list of segments separated by "/": a word matches itself (case-insensitive), a
 * `:name` matches any one segment and hands it to [resolve] as `params["name"]`, and
 * `:name(a|b)` matches only the segment `a` or `b`. Leading and trailing slashes are ignored.
 * Example: `subscriptions/:subscriptionId/:weekId` matches `subscriptions/12/2024-W10` with
 * params subscriptionId=12, weekId=2024-W10.
 */
abstract class BasePath<T>(vararg patterns: String) {

    private val patterns: List<List<Segment>> = patterns.map(::parse)

    abstract fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): T

    /**
     * The best match of [path] among this path's patterns, or null when none matches.
     */
    fun match(path: String): Match? {
        val segments = path.trim('/').split('/').filter { it.isNotEmpty() }
        return patterns.mapNotNull { pattern -> match(pattern, segments) }.maxOrNull()
    }

    private fun match(pattern: List<Segment>, segments: List<String>): Match? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        val ranks = IntArray(pattern.size)
        pattern.forEachIndexed { index, segment ->
            val value = segments[index]
            when (segment) {
                is Segment.Word -> {
                    if (!segment.word.equals(value, ignoreCase = true)) return null
                    ranks[index] = RANK_WORD
                }
                is Segment.Param -> {
                    val choices = segment.choices
                    if (choices != null && value !in choices) return null
                    params[segment.name] = value
                    ranks[index] = if (choices != null) RANK_CHOICE else RANK_ANY
                }
            }
        }
        return Match(params, ranks.toList())
    }

    /**
     * A pattern's match: its [params] and how specific it is. A match ranks above another when, at
     * the first segment where they differ, it has a word where the other has a parameter, or a
     * parameter with choices where the other takes any value; so `subscriptions/:a(editableWeek)`
     * wins over `subscriptions/:subscriptionId` for `subscriptions/editableWeek`.
     */
    class Match(val params: Map<String, String>, private val ranks: List<Int>) : Comparable<Match> {
        override fun compareTo(other: Match): Int {
            ranks.zip(other.ranks).forEach { (mine, theirs) -> if (mine != theirs) return mine.compareTo(theirs) }
            return ranks.size.compareTo(other.ranks.size)
        }
    }

    private sealed class Segment {
        data class Word(val word: String) : Segment()
        data class Param(val name: String, val choices: Set<String>?) : Segment()
    }

    companion object {
        /**
         * The path among [paths] with the most specific pattern matching [path], with its match;
         * null when none matches.
         */
        fun <P : BasePath<*>> bestMatch(paths: Collection<P>, path: String): Pair<P, Match>? =
            paths.mapNotNull { candidate -> candidate.match(path)?.let { candidate to it } }
                .maxByOrNull { it.second }

        private const val RANK_ANY = 0
        private const val RANK_CHOICE = 1
        private const val RANK_WORD = 2

        private val PARAM = Regex("""^:([A-Za-z0-9_]+)(?:\(([^)]*)\))?$""")

        private fun parse(pattern: String): List<Segment> =
            pattern.trim('/').split('/').filter { it.isNotEmpty() }.map { segment ->
                val param = PARAM.matchEntire(segment)
                if (param == null) {
                    Segment.Word(segment)
                } else {
                    val choices = param.groupValues[2].takeIf { it.isNotEmpty() }?.split('|')?.toSet()
                    Segment.Param(param.groupValues[1], choices)
                }
            }
    }
}
