// Stand-in for DataFixerUpper's Codec: encodes and decodes values of A through any DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(s -> Pair.of(s, ops.empty()));
        }

        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(b -> Pair.of(b, ops.empty()));
        }

        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createBoolean(input));
        }
    };
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    // The prefix is ignored: every codec here builds a fresh value.
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    private static <A extends Number> Codec<A> number(Function<Number, A> convert) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(n -> Pair.of(convert.apply(n), ops.empty()));
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(ops.createNumeric(input));
            }
        };
    }

    // The values of all results in order; after an error, the values that could be read are a partial result.
    private static <R> DataResult<List<R>> all(Stream<DataResult<R>> results) {
        List<R> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        results.forEach(result -> result.resultOrPartial(errors::add).ifPresent(values::add));
        return errors.isEmpty() ? DataResult.success(values) : DataResult.error(() -> String.join("; ", errors), values);
    }

    private static <K, V> Map<K, V> toMap(List<Pair<K, V>> entries) {
        Map<K, V> map = new LinkedHashMap<>();
        entries.forEach(e -> map.put(e.getFirst(), e.getSecond()));
        return map;
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> all(s.map(e -> Codec.this.parse(ops, e))))
                        .map(list -> Pair.of(list, ops.empty()));
            }

            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                return all(input.stream().map(e -> Codec.this.encodeStart(ops, e)))
                        .map(list -> ops.createList(list.stream()));
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return dispatchedMap(keyCodec, key -> elementCodec);
    }

    // A map whose values each use the codec their key gives.
    static <K, V> Codec<Map<K, V>> dispatchedMap(Codec<K> keyCodec, Function<K, Codec<V>> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> all(s.map(e -> keyCodec.parse(ops, e.getFirst())
                        .flatMap(k -> valueCodec.apply(k).parse(ops, e.getSecond()).map(v -> Pair.of(k, v))))))
                        .map(entries -> Pair.of(toMap(entries), ops.empty()));
            }

            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                return all(input.entrySet().stream().map(e -> keyCodec.encodeStart(ops, e.getKey())
                        .flatMap(k -> valueCodec.apply(e.getKey()).encodeStart(ops, e.getValue()).map(v -> Pair.of(k, v)))))
                        .map(entries -> ops.createMap(toMap(entries)));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        // An absent field reads as the error "missing", which MapCodec.decode prefixes with the
        // field name, where DataFixerUpper reports "No key" with the field name.
        return new MapCodec<>(name, this, DataResult.error(() -> "missing"), value -> true);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, xmap(Optional::of, Optional::get), DataResult.success(Optional.empty()),
                Optional::isPresent);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // A value equal to the default is still written when encoding here; DataFixerUpper leaves
        // such a field out.
        return new MapCodec<>(name, this, DataResult.success(defaultValue), value -> true);
    }

    default <S> Codec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<A, DataResult<S>> to, Function<S, A> from) {
        return new Codec<>() {
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return Codec.this.parse(ops, input).flatMap(to).map(s -> Pair.of(s, ops.empty()));
            }

            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return Codec.this.encode(from.apply(input), ops, prefix);
            }
        };
    }

    // A named field of a record: missing is what an absent key reads as, written whether a value is stored.
    record MapCodec<A>(String name, Codec<A> codec, DataResult<A> missing, Predicate<A> written) {
        public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder<>(this, getter);
        }

        public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
            T value = fields.get(name);
            DataResult<A> result = value == null ? missing : codec.parse(ops, value);
            return result.message == null ? result : DataResult.error(() -> name + ": " + result.message.get(), result.value);
        }

        public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> out) {
            return !written.test(input) ? DataResult.success(out) : codec.encodeStart(ops, input).map(value -> {
                out.put(ops.createString(name), value);
                return out;
            });
        }
    }
}
