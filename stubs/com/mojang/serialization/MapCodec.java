// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a map-like value.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    // Fields are keyed by name; encode adds its fields to out.
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return codec.decode(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return from.apply(input).flatMap(a -> codec.encode(a, ops, out));
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<String, T> fields = new LinkedHashMap<>();
                    entries.forEach(e -> ops.getStringValue(e.getFirst()).result()
                            .ifPresent(key -> fields.put(key, e.getSecond())));
                    return codec.decode(ops, fields).map(a -> Pair.of(a, ops.empty()));
                });
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encode(input, ops, new LinkedHashMap<>()).map(fields -> {
                    Map<T, T> map = new LinkedHashMap<>();
                    fields.forEach((key, value) -> map.put(ops.createString(key), value));
                    return ops.createMap(map);
                });
            }
        };
    }
}
