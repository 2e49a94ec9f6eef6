/*
 * Links the given handlers in argument order, so each feeds its output to the next, and runs the
 * whole sequence starting from the first.
 */
package com.zendemex.food.editableweek.domain.provider.helper.base

import com.zendemex.domain.menu.model.base.EditableMenuItem

/**
 * A chain of responsibility to handle items of type EditableMenuItem.
 */
internal class EditableMenuItemsHandlerChain<T>(
    vararg handlers: EditableMenuItemsHandler<T>
) {
    /**
     * Needs at least one handler, since an empty array has no index 0.
     */
    private val root = handlers[0]

    init {
        // i stays one ahead of the current handler, so the last handler gets getOrNull past the
        // end, which is null and ends the chain.
        var i = 1
        handlers.forEach { handler ->
            handler.setNext(handlers.getOrNull(i))
            i++
        }
    }

    fun handle(editableMenuItemList: List<EditableMenuItem>, params: T): List<EditableMenuItem> =
        root.handle(editableMenuItemList, params)
}
