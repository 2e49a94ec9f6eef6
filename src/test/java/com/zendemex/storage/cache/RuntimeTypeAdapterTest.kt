/*
 * Checks a Gson instance whose type adapter factory maps a sealed base type to its registered
 * subtypes through a "type" label. A Square written as a Shape comes out with the label ahead of
 * its fields ("Square"), and reading a Shape uses the label to pick the subtype. A label with no
 * registered subtype makes reading fail.
 */
package com.zendemex.storage.cache

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RuntimeTypeAdapterTest {

    private sealed class Shape {
        data class Circle(val radius: Int) : Shape()
        data class Square(val side: Int) : Shape()
    }

    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(
            RuntimeTypeAdapter.of(Shape::class.java)
                .registerSubtype(Shape.Circle::class.java)
                .registerSubtype(Shape.Square::class.java),
        )
        .create()

    @Test
    fun `a value declared as the base type comes back as its own subtype`() {
        val json = gson.toJson(Shape.Square(3), Shape::class.java)

        assertEquals("""{"type":"Square","side":3}""", json)
        assertEquals(Shape.Square(3), gson.fromJson(json, Shape::class.java))
        // The label is found wherever it sits in the object: here it comes after the subtype's
        // fields.
        assertEquals(Shape.Circle(2), gson.fromJson("""{"radius":2,"type":"Circle"}""", Shape::class.java))
    }

    @Test
    fun `an unregistered label is refused`() {
        assertThrows(JsonParseException::class.java) {
            gson.fromJson("""{"type":"Triangle","side":1}""", Shape::class.java)
        }
    }
}
