package com.tr.network;

/**
 * Receives network results: data events with url and param, and file events.
 */
public interface MyReceiveDataListener{
	public void onReceive(int event, String url, String param, Object object);
	public void onFile(int event, Object object);
	
}
