// Stand-in for DataFixerUpper's DataResult: a value, or an error message with what part of the value could be read.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    /**
     * Carries no Lifecycle, while every result in DataFixerUpper's DataResult has one that map and
     * flatMap combine.
     */
    final R value; // on error, the partial value or null
    final Supplier<String> message; // null on success

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) { return new DataResult<>(partialResult, message); }

    public Optional<R> result() { return Optional.ofNullable(message == null ? value : null); }

    public Optional<Error> error() { return Optional.ofNullable(message).map(m -> new Error(m.get())); }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return Optional.ofNullable(value);
    }

    public R getOrThrow() { return result().orElseThrow(() -> new IllegalStateException(message.get())); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    // A partial value is carried on, and its error is kept before any the function adds.
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (message == null) return function.apply(value);
        if (value == null) return error(message);
        DataResult<T> next = function.apply(value);
        return error(next.message == null ? message : () -> message.get() + "; " + next.message.get(), next.value);
    }

    public record Error(String message) { }
}
