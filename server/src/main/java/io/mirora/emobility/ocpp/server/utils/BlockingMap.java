package io.mirora.emobility.ocpp.server.utils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Hands a value from the thread that puts it to the thread that waits for its key.
 */
public class BlockingMap<K, V> {

    private final Map<K, BlockingQueue<V>> values = new ConcurrentHashMap<>();

    private final long timeoutMilliseconds;

    public BlockingMap(final long timeoutMilliseconds) {
        this.timeoutMilliseconds = timeoutMilliseconds;
    }

    private BlockingQueue<V> queue(final K key) {
        return values.computeIfAbsent(key, k -> new ArrayBlockingQueue<>(1));
    }

    public void put(final K key, final V value) {
        queue(key).offer(value);
    }

    /**
     * Waits for the value of the key and forgets the key.
     *
     * @throws OcppTimeoutException when no value is put within the timeout
     */
    public V pop(final K key) throws OcppTimeoutException {
        try {
            final V value = queue(key).poll(timeoutMilliseconds, TimeUnit.MILLISECONDS);
            if (value == null) {
                throw new OcppTimeoutException("No response for %s within %d ms".formatted(key, timeoutMilliseconds));
            }
            return value;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OcppTimeoutException("Interrupted while waiting for " + key);
        } finally {
            values.remove(key);
        }
    }
}
