package com.zendemex.features.browsebycategories.ui.browsebycategory.model

/**
 * Any event of a browse-by-categories screen: a [BrowseUiEvent] from the user or a
 * [BrowseInternalEvent] from a middleware. Each feature declares its own subtypes.
 */
abstract class BrowseEvent
