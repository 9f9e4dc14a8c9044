/*
 * Stand-in for Google Analytics (an analytics service, not rebuilt): builds an event hit as a map
 * of its fields.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
	public static class EventBuilder {
		private final Map<String, String> m_hit = new LinkedHashMap<String, String>();

		public EventBuilder() {
			m_hit.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder set(String field, String value) {
			m_hit.put(field, value);
			return this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(m_hit);
		}
	}
}
