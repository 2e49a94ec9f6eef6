package com.zendemex.design.component.selectionbar

/**
 * The test-tag suffix that marks a control that is not activated: nothing when this (whether the
 * control is activated) is true, "IS_NOT_ACTIVATED" when it is false.
 */
fun Boolean.toIsNotActivatedSuffix(): String = if (this) "" else NOT_ACTIVATED_SUFFIX

private const val NOT_ACTIVATED_SUFFIX = "IS_NOT_ACTIVATED"
