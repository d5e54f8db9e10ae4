/*
 * Checks NatsSubscriber on a live NATS connection by capturing standard output while packets go to
 * the data_packet subject. The helper republishes until the subscriber thread returns, then checks
 * that one more packet no longer reaches the connection.
 */
package com.ixlefen.gateway.nats;

import static org.junit.Assert.*;

import io.nats.client.Connection;
import io.nats.client.Nats;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NatsSubscriberTest {

	private String subscribe(String packet) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try (Connection natConn = Nats.connect()) {
			Thread thread = new Thread(() -> new NatsSubscriber().subscribeMessage(natConn));
			thread.start();
			// Republishes because the subscriber may not be listening yet, and gives up after 50
			// tries of 100 ms, about five seconds.
			for (int i = 0; i < 50 && thread.isAlive(); i++) {
				natConn.publish("data_packet", packet.getBytes());
				thread.join(100);
			}
			assertFalse(thread.isAlive());
			// Flushing before and after the extra publish settles the inbound count, so an
			// unchanged count means no subscription remains.
			natConn.flush(null);
			long received = natConn.getStatistics().getInMsgs();
			natConn.publish("data_packet", packet.getBytes());
			natConn.flush(null);
			assertEquals(received, natConn.getStatistics().getInMsgs());
		}
		return printed.toString();
	}

	@Test
	public void printsImeiAndPacketData() throws Exception {
		String printed = subscribe("861234567890123||$GPRMC,123519,A");
		assertTrue(printed.contains(" Device IMEI : 861234567890123"));
		assertTrue(printed.contains(" Device Packet Data : $GPRMC,123519,A"));
	}

	@Test
	public void packetWithoutDelimiterPrintsNoImei() throws Exception {
		assertFalse(subscribe("861234567890123").contains("Device IMEI"));
	}
}
