/*
 * Plain holder pairing an ads id with a priority, read through getters.
 */
package com.plugin.WebService;

public class Priority {
	public int ADS_ID;
	public int OC;
	
	public int getId(){
		return ADS_ID;
	}
	
	public int getPriority(){
		return OC;
	}
}
