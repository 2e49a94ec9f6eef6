package com.galtezo.utils;

import java.util.Map;

/**
 * Builds a value from the plain map a bridge map converts to (see DataTypeConversion's toMap).
 * Declared in Java so that Kotlin converters may take the map with nullable or non-null values.
 *
 * @param <T> the type built
 */
public interface MapConvertible<T> {
    T fromMap(Map<String, Object> map);
}
