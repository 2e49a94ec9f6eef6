package com.zendemex.features.food.autosave.domain.component.analytics.events

import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey

/** The toast of a failed automatic save was shown. */
data object ShoppingActionsErrorToastDisplayEventKey : AutoSaveEventKey
