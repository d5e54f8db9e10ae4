/*
 * Opens a default NATS connection, runs one subscriber call on it, then closes it.
 */
package com.ixlefen.gateway.nats;

import io.nats.client.Connection;
import io.nats.client.Nats;

public class Example {

	public static void main(String[] args) throws Exception {
		try (Connection natConn = Nats.connect()) {
			new NatsSubscriber().subscribeMessage(natConn);
		}
	}
}
