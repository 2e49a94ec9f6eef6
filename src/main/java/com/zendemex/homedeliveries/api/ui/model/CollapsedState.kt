package com.zendemex.homedeliveries.api.ui.model

/**
 * Whether a home delivery card shows its content: [DISABLED] cards always show it and have no
 * expand/collapse toggle.
 */
enum class CollapsedState { EXPANDED, COLLAPSED, DISABLED }
