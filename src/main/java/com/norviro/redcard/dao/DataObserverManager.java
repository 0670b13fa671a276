/*
 * Static registry keeping at most one DataObserver per class name, used to find, remove and
 * broadcast to observers; whichever method runs first creates the map.
 */
package com.norviro.redcard.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataObserverManager {

	private static Map<String,DataObserver> observers = null;
	
	public static void register(DataObserver observer) {
		if(observers==null){
			observers = new HashMap<String,DataObserver>();
		}
		// A second instance of the same class replaces the first under the same key.
		observers.remove(observer.getClass().getName());
		observers.put(observer.getClass().getName(), observer);
	}
	
	public static void unregister(Class clazz){
		if(observers==null){
			observers = new HashMap<String,DataObserver>();
		}
		observers.remove(clazz.getName());
	}
	
	public static void dispatchData(Object data){
		if(observers==null){
			observers = new HashMap<String,DataObserver>();
		}
		// Order of delivery follows HashMap iteration and is not fixed.
		for (Iterator iterator = observers.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			DataObserver observer= observers.get(key);
			observer.OnDataUpdate(data);
		}
	}
	
	public static DataObserver findObserver(Class clazz){
		if(observers==null){
			observers = new HashMap<String,DataObserver>();
		}
		return observers.get(clazz.getName());
	}
	
}
