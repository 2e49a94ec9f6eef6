package com.zendemex.sharedui.view

/**
 * Test tags of an [ExpandableLayout], all derived from one [prefix].
 */
data class ExpandableLayoutTestTags(val prefix: String) {
    val container: String get() = "${prefix}_container"
    val text: String get() = "${prefix}_text"
}
