// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from named fields and getters.
package com.mojang.serialization.codecs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

// One field of a record: how it is stored, and how it is read off the record.
public record RecordCodecBuilder<O, F>(Codec.MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    private <T> DataResult<Map<T, T>> encodeInto(O object, DynamicOps<T> ops, Map<T, T> out) {
        return field.encode(getter.apply(object), ops, out);
    }

    // The record is a map of its fields; the first field with no value fails it, a partial field makes it partial.
    @SafeVarargs
    private static <O> Codec<O> build(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return new Codec<>() {
            public <T> DataResult<Pair<O, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<String, T> map = new HashMap<>();
                    entries.forEach(e -> ops.getStringValue(e.getFirst()).result()
                            .ifPresent(key -> map.put(key, e.getSecond())));
                    Object[] values = new Object[fields.length];
                    List<String> errors = new ArrayList<>();
                    for (int i = 0; i < fields.length; i++) {
                        DataResult<?> value = fields[i].field.decode(ops, map);
                        values[i] = value.resultOrPartial(errors::add).orElse(null);
                        // Only this field's message is returned, and messages already gathered
                        // from partial fields are dropped; DataFixerUpper's record codecs join the
                        // messages of every failing field.
                        if (values[i] == null) return DataResult.error(() -> value.error().get().message());
                    }
                    // The remainder is the empty value here, while DataFixerUpper's record codec
                    // hands back the input it was given.
                    Pair<O, T> record = Pair.of(constructor.apply(values), ops.empty());
                    return errors.isEmpty() ? DataResult.success(record) : DataResult.error(() -> String.join("; ", errors), record);
                });
            }

            // The prefix is ignored and a new map is built, while DataFixerUpper merges the
            // encoded fields into the prefix.
            public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T prefix) {
                DataResult<Map<T, T>> map = DataResult.success(new LinkedHashMap<>());
                for (RecordCodecBuilder<O, ?> field : fields) map = map.flatMap(out -> field.encodeInto(input, ops, out));
                return map.map(ops::createMap);
            }
        };
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9);
    }

    // group(fields).apply(instance, constructor) gives the record's codec.
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <T1, T2> BiFunction<Instance<O>, BiFunction<T1, T2, O>, Codec<O>> group(RecordCodecBuilder<O, T1> b1,
                RecordCodecBuilder<O, T2> b2) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1]), b1, b2);
        }

        public <T1, T2, T3> BiFunction<Instance<O>, Function3<T1, T2, T3, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]), b1, b2, b3);
        }

        public <T1, T2, T3, T4> BiFunction<Instance<O>, Function4<T1, T2, T3, T4, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]),
                    b1, b2, b3, b4);
        }

        public <T1, T2, T3, T4, T5> BiFunction<Instance<O>, Function5<T1, T2, T3, T4, T5, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4]), b1, b2, b3, b4, b5);
        }

        public <T1, T2, T3, T4, T5, T6> BiFunction<Instance<O>, Function6<T1, T2, T3, T4, T5, T6, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5]), b1, b2, b3, b4, b5, b6);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9>
                BiFunction<Instance<O>, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6,
                RecordCodecBuilder<O, T7> b7, RecordCodecBuilder<O, T8> b8, RecordCodecBuilder<O, T9> b9) {
            return (instance, function) -> build(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8]), b1, b2, b3, b4, b5, b6, b7, b8, b9);
        }
    }
}
