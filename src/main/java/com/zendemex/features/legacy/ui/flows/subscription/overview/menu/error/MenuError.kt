package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.error

/**
 * A week's menu could not be loaded; [message] names the screen and the week, [throwable] is the
 * cause. Logged, not shown.
 */
class MenuError(message: String, throwable: Throwable) : Exception(message, throwable)
