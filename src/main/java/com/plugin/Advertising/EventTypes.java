/*
 * Stages sent to ad listeners: load outcomes, a failed show, then Opened through Closed.
 */
package com.plugin.Advertising;

public enum EventTypes 
{
	FetchFailed,
	FetchSuccess,
	Failed,
	Opened,
	Skipped,
	Finished,
	Closed
}
