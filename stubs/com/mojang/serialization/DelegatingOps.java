// Stand-in for DataFixerUpper's DelegatingOps: forwards every operation to another DynamicOps.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

public abstract class DelegatingOps<T> implements DynamicOps<T> {
    /**
     * Private here, while DataFixerUpper's DelegatingOps keeps the delegate as a protected field
     * that subclasses can reach.
     */
    private final DynamicOps<T> delegate;

    protected DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }

    public T empty() { return delegate.empty(); }

    public T createString(String value) { return delegate.createString(value); }

    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    public T createList(Stream<T> input) { return delegate.createList(input); }

    public T createMap(Map<T, T> map) { return delegate.createMap(map); }

    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }

    public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
}
