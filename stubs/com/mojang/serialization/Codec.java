// Stand-in for DataFixerUpper's Codec: encodes and decodes values of A through any DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    // The prefix is ignored: every codec here builds a fresh value.
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(s -> Pair.of(s, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(b -> Pair.of(b, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createBoolean(input));
        }
    };

    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);

    private static <A extends Number> Codec<A> number(Function<Number, A> convert) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(n -> Pair.of(convert.apply(n), ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(ops.createNumeric(input));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    // Bad elements are reported; the good ones form the partial result.
                    stream.forEach(e -> element.parse(ops, e).resultOrPartial(errors::add).ifPresent(values::add));
                    return collect(Collections.unmodifiableList(values), errors, ops);
                });
            }

            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    if (result.isError()) {
                        return result;
                    }
                    out.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> values = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach(entry -> {
                        Optional<K> key = keyCodec.parse(ops, entry.getFirst()).resultOrPartial(errors::add);
                        Optional<V> value = elementCodec.parse(ops, entry.getSecond()).resultOrPartial(errors::add);
                        if (key.isPresent() && value.isPresent()) {
                            values.put(key.get(), value.get());
                        }
                    });
                    return collect(Collections.unmodifiableMap(values), errors, ops);
                });
            }

            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, entry.getKey());
                    DataResult<T> value = elementCodec.encodeStart(ops, entry.getValue());
                    if (key.isError() || value.isError()) {
                        return key.isError() ? key : value;
                    }
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        };
    }

    private static <R, T> DataResult<Pair<R, T>> collect(R values, List<String> errors, DynamicOps<T> ops) {
        Pair<R, T> pair = Pair.of(values, ops.empty());
        return errors.isEmpty() ? DataResult.success(pair)
                : DataResult.error(() -> String.join("; ", errors), pair);
    }

    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name).flatXmap(
                value -> value.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name)),
                value -> DataResult.success(Optional.of(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty())
                        : codec.parse(ops, value).map(Optional::of).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops,
                    Map<String, T> out) {
                if (input.isEmpty()) {
                    return DataResult.success(out);
                }
                return codec.encodeStart(ops, input.get()).mapError(e -> name + ": " + e).map(value -> {
                    out.put(name, value);
                    return out;
                });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input)
                        .flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.<S, T>of(s, p.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> codec.encode(a, ops, prefix));
            }
        };
    }
}
