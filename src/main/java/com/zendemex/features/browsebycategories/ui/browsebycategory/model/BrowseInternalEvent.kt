package com.zendemex.features.browsebycategories.ui.browsebycategory.model

/**
 * An event that a middleware emits with a command's outcome; BrowseCategoryReducer hands it to
 * the internal reducer.
 */
abstract class BrowseInternalEvent : BrowseEvent() {
    /**
     * A middleware's outcome that changes nothing on screen.
     */
    data object Ignored : BrowseInternalEvent()
}
