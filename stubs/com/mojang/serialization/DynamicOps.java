// Stand-in for DataFixerUpper's DynamicOps: reads and writes one serialized format (JSON, NBT, ...).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createList(Stream<T> input);

    T createMap(Map<T, T> map);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    // The value read off input, or, when there is none (null), an error naming what input is not.
    static <R> DataResult<R> read(R value, String kind, Object input) {
        return value != null ? DataResult.success(value) : DataResult.error(() -> "Not a " + kind + ": " + input);
    }
}
