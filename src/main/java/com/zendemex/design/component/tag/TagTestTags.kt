package com.zendemex.design.component.tag

/**
 * Test tags of a static or interactive tag: its container ([root]) and its label. An empty root
 * leaves the tag untagged.
 */
data class TagTestTags(
    val root: String = "ZEST_TAG",
    val label: String = if (root.isEmpty()) "" else "${root}_LABEL",
)
