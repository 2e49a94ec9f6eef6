package com.zendemex.design.component.selectionbar

/**
 * The model types of the selection bar (the quantity stepper of a product footer).
 */
object UiModel {

    /**
     * What one of the bar's plus/minus buttons shows: nothing ([INVISIBLE]), a working button
     * ([ENABLED]) or a faded one that is not activated ([DISABLED]).
     */
    enum class ButtonState(val visible: Boolean, val activated: Boolean) {
        INVISIBLE(visible = false, activated = false),
        ENABLED(visible = true, activated = true),
        DISABLED(visible = true, activated = false),
    }
}
