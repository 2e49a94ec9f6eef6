package com.zendemex.design.component.inlinemessage

/**
 * How an inline message lines up its icon and text.
 */
enum class InlineMessageContentAlignment { Start, Center }
