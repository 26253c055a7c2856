// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JsonElement tree.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement empty() { return JsonNull.INSTANCE; }

    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }

    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> input) {
        return input.collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((key, value) -> object.add(key.getAsString(), value));
        return object;
    }

    public DataResult<String> getStringValue(JsonElement input) {
        // A number is an error here, while DataFixerUpper's JsonOps reads it as its string form.
        return DynamicOps.read(input instanceof JsonPrimitive p && p.isString() ? p.getAsString() : null, "string", input);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        // A boolean is an error here, while DataFixerUpper's JsonOps reads true as 1 and false as
        // 0.
        return DynamicOps.read(input instanceof JsonPrimitive p && p.isNumber() ? p.getAsNumber() : null, "number", input);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return DynamicOps.read(input instanceof JsonPrimitive p && p.isBoolean() ? p.getAsBoolean() : null, "boolean", input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return DynamicOps.read(input instanceof JsonArray a ? a.asList().stream() : null, "list", input);
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        return DynamicOps.read(input instanceof JsonObject o
                ? o.entrySet().stream().map(e -> Pair.of(createString(e.getKey()), e.getValue())) : null, "map", input);
    }
}
