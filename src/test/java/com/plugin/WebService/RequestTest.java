/*
 * Checks that a request hands a 200 body to onSuccess and any other status to onFailure with its
 * code. Both callbacks record into one list in arrival order.
 */
package com.plugin.WebService;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.plugin.Advertising.PluginTestCase;

public class RequestTest extends PluginTestCase {
	/**
	 * The callbacks may run on another thread than the test's waiting loop, hence a thread-safe
	 * list.
	 */
	private final List<String> answers = new CopyOnWriteArrayList<String>();
	private final IRequestListener listener = new IRequestListener() {
		public void onSuccess(String result) {
			answers.add(result);
		}

		public void onFailure(int statusCode) {
			answers.add("failure " + statusCode);
		}
	};

	@Test
	public void anOkHandsTheBodyToOnSuccessAndAnotherStatusGoesToOnFailure() throws Exception {
		new RequestInsertUser("ana", listener).execute();
		waitFor("the answer", () -> answers.size() == 1);
		// The first name registered in a run gets id 1.
		assertEquals("{\"result\":[{\"USUARIO_ID\":1}]}", answers.get(0));

		// Without offerwall.json the backend answers OW.aspx with 404.
		Files.delete(data.getRoot().toPath().resolve("offerwall.json"));
		new RequestOfferwall(listener).execute();
		waitFor("the answer", () -> answers.size() == 2);
		assertEquals("failure 404", answers.get(1));
	}
}
