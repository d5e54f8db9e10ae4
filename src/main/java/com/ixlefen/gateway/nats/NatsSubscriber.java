package com.ixlefen.gateway.nats;

import io.nats.client.Connection;
import io.nats.client.Message;
import io.nats.client.Subscription;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class NatsSubscriber {

	/*
	 * Following method will get subscribe the data packet 
	 * coming from queue.
	 */
    public void subscribeMessage (Connection natConn) {
    	
    	try {
    		System.out.println(" subscribeMessage() called !");
    		System.out.println(" Nats Connection : " + natConn);
    		Subscription sub = natConn.subscribe("data_packet");
    		// A zero duration makes nextMessage block until a message arrives, and only that one
    		// message is read per call.
    		Message msg = sub.nextMessage(Duration.ZERO); 
    		sub.unsubscribe();
    		String dataPacketRcvd = new String(msg.getData(), StandardCharsets.UTF_8);
    		
    		// As message data contents device IMEI and packet data with 
    		// a delimeter of '||'. Seperating them with following code.
    		String[] dataPcktCntnts = dataPacketRcvd.split("\\|\\|");
    		String deviceImei = dataPcktCntnts[0];
    		// Without a '||' delimiter the array has one element, so this throws and the catch
    		// below just prints it.
    		String devicePacketData = dataPcktCntnts[1];
    		
    		System.out.println(" Device IMEI : " + deviceImei);
    		System.out.println(" Device Packet Data : " + devicePacketData);
    		
    	}
    	
    	catch(Exception e) {
    		e.printStackTrace();
    		if (e instanceof InterruptedException) Thread.currentThread().interrupt();
    	}
    	
    }
}
