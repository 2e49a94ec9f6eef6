package com.zendemex.features.food.soldoutdialog.ui.middleware

import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationDialogEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/**
 * The dialog runs no work of its own: its reducer asks for no commands, so none reach here.
 */
class SoldOutConfirmationDialogMiddlewareDelegate : MiddlewareDelegate<Unit, SoldOutConfirmationDialogEvent> {
    override fun processCommands(command: Unit): Observable<SoldOutConfirmationDialogEvent> = Observable.empty()
}
