/*
 * Holds overridable test tag strings for the stepper root, value text and both buttons.
 */
package com.zendemex.design.component.numberstepper

data class NumberStepperTestTags(
    val root: String = "TAG_NUMBER_STEPPER_COMPONENT",
    val value: String = "TAG_NUMBER_STEPPER_VALUE",
    val increaseButton: String = "TAG_NUMBER_STEPPER_INCREASE_BUTTON",
    val decreaseButton: String = "TAG_NUMBER_STEPPER_DECREASE_BUTTON",
) {
    companion object
}
