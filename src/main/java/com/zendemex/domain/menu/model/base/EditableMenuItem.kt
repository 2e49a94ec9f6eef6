package com.zendemex.domain.menu.model.base

/**
 * An item of an editable menu's list (a recipe, a carousel, a category section, a spacer).
 */
interface EditableMenuItem
