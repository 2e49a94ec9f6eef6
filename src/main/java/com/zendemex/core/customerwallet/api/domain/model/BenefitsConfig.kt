package com.zendemex.core.customerwallet.api.domain.model

/** The benefits' settings from the app's configuration; none of them is read yet. */
class BenefitsConfig
