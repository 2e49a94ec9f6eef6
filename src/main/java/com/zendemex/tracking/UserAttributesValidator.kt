package com.zendemex.tracking

/**
 * Checks user attributes before they are sent to a CRM or analytics tool.
 */
interface UserAttributesValidator {
    fun isValid(attributes: Map<String, String>): Boolean
}
