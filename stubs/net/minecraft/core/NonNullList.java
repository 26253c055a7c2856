// Stand-in for Minecraft's NonNullList: no nulls; one made with a size is fixed and clears to its default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Rejects null elements, but does not override remove, so removing an element throws
 * UnsupportedOperationException here, unlike Minecraft's NonNullList, which removes it from the
 * backing list.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    private NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        return new NonNullList<>(Arrays.asList((E[]) Collections.nCopies(size, Objects.requireNonNull(defaultValue)).toArray()), defaultValue);
    }

    public E get(int index) { return list.get(index); }

    public E set(int index, E value) { return list.set(index, Objects.requireNonNull(value)); }

    public void add(int index, E value) { list.add(index, Objects.requireNonNull(value)); }

    public int size() { return list.size(); }

    public void clear() {
        if (defaultValue == null) list.clear();
        else Collections.fill(list, defaultValue);
    }
}
