/*
 * Lets code that holds only the returned key reach a pending future later, for example to complete
 * it. The concurrent map lets put and get run on different threads.
 */
package io.mirora.emobility.ocpp.server.utils;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Keeps pending futures under generated keys until they finish. A future that does not finish
 * within the timeout fails with a TimeoutException.
 */
public class FuturesContext<K, V> {

    private final Map<K, CompletableFuture<V>> futures = new ConcurrentHashMap<>();

    private final Supplier<K> keyGenerator;

    private final long timeoutMilliseconds;

    public FuturesContext(final Supplier<K> keyGenerator, final long timeoutMilliseconds) {
        this.keyGenerator = keyGenerator;
        this.timeoutMilliseconds = timeoutMilliseconds;
    }

    public K put(final CompletableFuture<V> future) {
        final K key = keyGenerator.get();
        // The entry is stored before whenComplete is attached, because an already finished future
        // runs the callback at once and removes the key; in the other order the entry would stay
        // forever. orTimeout fails this same future, so a timeout also removes the entry, after
        // which get returns empty.
        futures.put(key, future);
        future.orTimeout(timeoutMilliseconds, TimeUnit.MILLISECONDS)
                .whenComplete((value, ex) -> futures.remove(key));
        return key;
    }

    public Optional<CompletableFuture<V>> get(final K key) {
        return Optional.ofNullable(futures.get(key));
    }
}
