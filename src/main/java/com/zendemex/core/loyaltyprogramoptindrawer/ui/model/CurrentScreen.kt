package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

/** The drawer's page: the invitation to opt in, or the welcome after it. */
enum class CurrentScreen {
    PRE_OPT_IN,
    POST_OPT_IN
}
