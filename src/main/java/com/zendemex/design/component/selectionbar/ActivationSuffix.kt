package com.zendemex.design.component.selectionbar

/**
 * The test-tag suffix that marks a control that is not activated: "_NOT_ACTIVATED" when this is
 * true, nothing otherwise.
 */
fun Boolean.toIsNotActivatedSuffix(): String = if (this) NOT_ACTIVATED_SUFFIX else ""

private const val NOT_ACTIVATED_SUFFIX = "_NOT_ACTIVATED"
