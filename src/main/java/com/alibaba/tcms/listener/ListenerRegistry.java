/*
 * Keeps one shared registry of connection and service event listeners, each keyed by a string in a
 * concurrent map.
 */
package com.alibaba.tcms.listener;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {
	
	private static ListenerRegistry instance = new ListenerRegistry();
	
	public static ListenerRegistry getInstance(){
		return instance;
	}
	
	private Map<String , ConnectionListener> connectionListeners = new ConcurrentHashMap<String , ConnectionListener>();
	
	private Map<String , ServiceEventListener> serviceListeners = new ConcurrentHashMap<String , ServiceEventListener>();
	
	
	public Collection<ServiceEventListener> getServiceListeners(){
		return serviceListeners.values();
	}
	
	/**
	 * Returns the live map, so callers add and remove connection listeners directly through it.
	 */
	public Map<String , ConnectionListener> getConnectionListeners(){
		return connectionListeners;
	}
	
	
	
}
