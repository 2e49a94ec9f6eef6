/*
 * Pins both outputs of the Boolean extension: an activated control adds nothing, while a
 * non-activated one adds IS_NOT_ACTIVATED.
 */
package com.zendemex.design.component.selectionbar

import org.junit.Assert.assertEquals
import org.junit.Test

class ActivationSuffixTest {

    @Test
    fun `only a control that is not activated gets the suffix`() {
        assertEquals("", true.toIsNotActivatedSuffix())
        assertEquals("IS_NOT_ACTIVATED", false.toIsNotActivatedSuffix())
    }
}
