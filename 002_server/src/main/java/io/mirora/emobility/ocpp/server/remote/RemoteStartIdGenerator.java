package io.mirora.emobility.ocpp.server.remote;

import org.springframework.stereotype.Component;

@Component
public class RemoteStartIdGenerator {
	private int currentValue = 0;

	int generate() {
		// Returns 0 first, then 1, 2 and so on, restarting at 0 whenever a new instance is
		// created.
		return currentValue++;
	}
}
