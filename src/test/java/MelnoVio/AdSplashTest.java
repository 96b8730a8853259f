/*
 * Runs one MIDlet for the whole class with the ad properties set, and the ordered tests carry on
 * from each other's screen: the loading splash and its Click command, then Skip into the menu with
 * the ad in both banner slots, then the exit splash, whose Exit command ends the MIDlet.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Started with stubs/ad.jad: the ad stand-in serves res/add.png and a localhost link. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdSplashTest {

	private static final String AD_URL = "http://localhost:8080/ad";

	@BeforeAll
	static void start() {
		Phone.start("--propertiesjad", "stubs/ad.jad");
	}

	@Test
	@Order(1)
	void splashShowsTheAdAndClickOpensItsLink() {
		Phone.waitFor(() -> Phone.commands().contains("Skip"));
		assertTrue(Phone.current() instanceof AdSplashCanvas);
		// The loading splash carries exactly two commands, Click and Skip.
		assertEquals(2, Phone.commands().size());

		Phone.command("Click");
		Phone.waitFor(() -> Phone.requestedUrls.contains(AD_URL));
		assertTrue(Phone.current() instanceof AdSplashCanvas);
	}

	@Test
	@Order(2)
	void skipGoesToTheMenuWithTheAdInBothBanners() {
		Phone.command("Skip");
		Phone.waitFor(() -> Phone.current() == Phone.game());
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
		// The ad arrives from AdLoader's own thread after the game canvas shows, so this waits
		// rather than asserts.
		Phone.waitFor(() -> AD_URL.equals(MainMenu.adUrl));
		assertEquals(AD_URL, MainMenu.secondAdUrl);
		assertNotNull(MainMenu.adImage);
	}

	@Test
	@Order(3)
	void exitShowsTheExitSplashAndExitEndsTheMidlet() {
		// Back in the menu is choose(EXIT), which shows the splash again with startLoading(false).
		Phone.key(-7);
		Phone.waitFor(() -> Phone.current() instanceof AdSplashCanvas
				&& Phone.commands().contains("Exit"));
		assertTrue(Phone.commands().contains("Click"));
		assertFalse(Phone.commands().contains("Skip"));
		assertFalse(Phone.destroyed());

		Phone.command("Exit");
		Phone.waitFor(Phone::destroyed);
	}
}
