// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from named fields and getters.
package com.mojang.serialization.codecs;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.datafixers.util.Function9;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return record.codec;
    }

    private <T> DataResult<Map<String, T>> encodeField(O object, DynamicOps<T> ops, Map<String, T> out) {
        return codec.encode(getter.apply(object), ops, out);
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> b1) {
            return new P1<>(List.of(b1));
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2) {
            return new P2<>(List.of(b1, b2));
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2,
                RecordCodecBuilder<O, T3> b3) {
            return new P3<>(List.of(b1, b2, b3));
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> b1,
                RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4) {
            return new P4<>(List.of(b1, b2, b3, b4));
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> b1,
                RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4,
                RecordCodecBuilder<O, T5> b5) {
            return new P5<>(List.of(b1, b2, b3, b4, b5));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> b1,
                RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4,
                RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6) {
            return new P6<>(List.of(b1, b2, b3, b4, b5, b6));
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> b1,
                RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3, RecordCodecBuilder<O, T4> b4,
                RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6, RecordCodecBuilder<O, T7> b7) {
            return new P7<>(List.of(b1, b2, b3, b4, b5, b6, b7));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6,
                RecordCodecBuilder<O, T7> b7, RecordCodecBuilder<O, T8> b8) {
            return new P8<>(List.of(b1, b2, b3, b4, b5, b6, b7, b8));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(
                RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2, RecordCodecBuilder<O, T3> b3,
                RecordCodecBuilder<O, T4> b4, RecordCodecBuilder<O, T5> b5, RecordCodecBuilder<O, T6> b6,
                RecordCodecBuilder<O, T7> b7, RecordCodecBuilder<O, T8> b8, RecordCodecBuilder<O, T9> b9) {
            return new P9<>(List.of(b1, b2, b3, b4, b5, b6, b7, b8, b9));
        }
    }

    // Decodes every field; the record is built only when each field has at least a partial value.
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields,
            Function<Object[], O> constructor) {
        return of(Function.identity(), new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.size()];
                String[] error = {null};
                for (int i = 0; i < values.length; i++) {
                    values[i] = fields.get(i).codec.decode(ops, input)
                            .resultOrPartial(e -> error[0] = error[0] == null ? e : error[0]).orElse(null);
                }
                if (error[0] == null) {
                    return DataResult.success(constructor.apply(values));
                }
                return Arrays.asList(values).contains(null) ? DataResult.error(() -> error[0])
                        : DataResult.error(() -> error[0], constructor.apply(values));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Map<String, T>> result = field.encodeField(input, ops, out);
                    if (result.isError()) {
                        return result;
                    }
                }
                return DataResult.success(out);
            }
        });
    }

    public record P1<O, T1>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return build(fields, v -> function.apply((T1) v[0]));
        }
    }

    public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function5<T1, T2, T3, T4, T5, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    public record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function6<T1, T2, T3, T4, T5, T6, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5]));
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function7<T1, T2, T3, T4, T5, T6, T7, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6]));
        }
    }

    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }

    public record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> function) {
            return build(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8]));
        }
    }
}
