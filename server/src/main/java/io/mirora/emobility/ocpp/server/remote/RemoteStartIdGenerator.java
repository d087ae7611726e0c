/*
 * Hands out ids from one shared atomic counter: each call returns the current value and then
 * increments it, so the first call yields 0 and the next 1.
 */
package io.mirora.emobility.ocpp.server.remote;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Component;

@Component
public class RemoteStartIdGenerator {
	private final AtomicInteger currentValue = new AtomicInteger();

	int generate() {
		return currentValue.getAndIncrement();
	}
}
