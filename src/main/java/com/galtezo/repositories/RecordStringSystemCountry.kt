/*
 * Declares no properties, so kotlinx.serialization encodes it as an empty object.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
class RecordStringSystemCountry
