package com.zendemex.design.component.tag

/**
 * Whether an interactive tag can be tapped, and whether it is the selected one.
 */
enum class InteractiveTagState { Enabled, Selected, Disabled }
