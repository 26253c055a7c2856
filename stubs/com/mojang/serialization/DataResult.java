// Stand-in for DataFixerUpper's DataResult: a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final R value; // the result on success, the partial value (or null) on error
    private final Supplier<String> message; // null on success

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new DataResult<>(partialResult, message);
    }

    public record Error<R>(String message, Optional<R> partialValue) {
    }

    public boolean isSuccess() {
        return message == null;
    }

    public boolean isError() {
        return message != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.of(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return isError() ? Optional.of(new Error<>(message.get(), Optional.ofNullable(value))) : Optional.empty();
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isError()) {
            onError.accept(message.get());
        }
        return Optional.ofNullable(value);
    }

    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(message.get());
        }
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return new DataResult<>(value == null ? null : function.apply(value), message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (value == null) {
            return new DataResult<>(null, message);
        }
        DataResult<T> next = function.apply(value);
        if (message == null || next.message == null) {
            return new DataResult<>(next.value, message == null ? next.message : message);
        }
        // Both steps failed: keep both messages, and the partial value from the second step.
        return new DataResult<>(next.value, () -> message.get() + "; " + next.message.get());
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return isError() ? new DataResult<>(value, () -> function.apply(message.get())) : this;
    }
}
