package com.zendemex.core.customerwallet.model

/** The two screens of the standalone wallet: the list of benefits and one benefit's details. */
enum class StandaloneScreenType { MAIN, DETAILS }
