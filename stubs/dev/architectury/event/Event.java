// Stand-in for Architectury's Event: listeners called in turn through one invoker.
package dev.architectury.event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    private Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            for (T listener : List.copyOf(listeners)) method.invoke(listener, args);
            return null;
        });
    }

    // Every listener runs, in the order they registered.
    public static <T> Event<T> createLoop(Class<T> type) { return new Event<>(type); }

    public T invoker() { return invoker; }

    public void register(T listener) { listeners.add(listener); }
}
