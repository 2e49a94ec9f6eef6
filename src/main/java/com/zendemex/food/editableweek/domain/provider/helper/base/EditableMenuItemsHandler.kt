/*
 * Runs one link of a chain over a list of menu items: if shouldHandle accepts the params, doHandle
 * transforms the list, otherwise the list passes through unchanged, and the result then goes to
 * the link set by setNext.
 */
package com.zendemex.food.editableweek.domain.provider.helper.base

import com.zendemex.domain.menu.model.base.EditableMenuItem

/**
 * Editable menu items handler base class implementation of a chain of responsibility design pattern.
 */
internal abstract class EditableMenuItemsHandler<Params> {

    private var next: EditableMenuItemsHandler<Params>? = null

    fun handle(editableMenuItemList: List<EditableMenuItem>, params: Params): List<EditableMenuItem> {
        val menuItems = if (shouldHandle(params)) {
            doHandle(editableMenuItemList, params)
        } else editableMenuItemList

        // With no next link the chain ends here and this link's output is the final result.
        return next?.handle(menuItems, params) ?: menuItems
    }

    protected abstract fun shouldHandle(params: Params): Boolean

    protected abstract fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: Params
    ): List<EditableMenuItem>

    fun setNext(next: EditableMenuItemsHandler<Params>?) {
        this.next = next
    }
}
