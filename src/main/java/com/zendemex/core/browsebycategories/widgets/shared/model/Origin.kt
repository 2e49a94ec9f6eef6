package com.zendemex.core.browsebycategories.widgets.shared.model

/**
 * The browse screen that asks for its items: each builds them its own way.
 */
enum class Origin {
    Root,
    ParentCategory,
    CrossSelling,
    CategoryDrawer,
}
