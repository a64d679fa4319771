package com.wellelia.pixelengine.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: it sends nothing and keeps the events.
 */
public class PixelAnalytics
{
	public final List<String> events = new ArrayList<String>();
	public boolean finished;

	public void trackEvent(String event)
	{
		events.add(event);
	}

	public void onFinish()
	{
		finished = true;
	}
}
