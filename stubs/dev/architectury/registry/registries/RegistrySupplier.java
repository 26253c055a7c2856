// Stand-in for Architectury's RegistrySupplier: a registered value, there once its register ran.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> { }
