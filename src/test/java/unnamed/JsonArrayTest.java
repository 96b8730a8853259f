/*
 * Checks that JsonArray reads a loose array from org.json's tokener, prints it back as strict
 * JSON, and rejects a wrong separator.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.jupiter.api.Test;

class JsonArrayTest {

	@Test
	void parsesAnArrayAndPrintsItBack() {
		JsonArray array = new JsonArray(new JSONTokener("[1, \"two\", [3, {\"k\": true}],, null; 6,]"));
		// An empty slot becomes null, ';' separates like ',', and a trailing comma adds nothing.
		assertEquals("[1,\"two\",[3,{\"k\":true}],null,null,6]", array.toString());
		assertEquals("[]", new JsonArray(new JSONTokener("[]")).toString());
	}

	@Test
	void aBadSeparatorIsASyntaxError() {
		JSONException error = assertThrows(JSONException.class,
				() -> new JsonArray(new JSONTokener("[1:2]")));
		assertTrue(error.getMessage().startsWith("Expected a ',' or ']'"));
	}
}
