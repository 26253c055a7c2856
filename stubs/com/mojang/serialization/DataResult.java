// Stand-in for DataFixerUpper's DataResult: a value, or an error message (partial values are not kept).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    final R value; // null on error
    final Supplier<String> message; // null on success

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return Optional.ofNullable(value); }

    public Optional<Error> error() { return Optional.ofNullable(message).map(m -> new Error(m.get())); }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return result();
    }

    public R getOrThrow() { return result().orElseThrow(() -> new IllegalStateException(message.get())); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return message == null ? function.apply(value) : error(message);
    }

    public record Error(String message) { }
}
