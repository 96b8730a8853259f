package MelnoVio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Started with no ad properties: the ad stand-in answers that there is no ad. */
class NoAdTest {

	@Test
	void withoutAnAdTheSplashGoesOnAndTheBannersShowThePlaceholder() {
		Phone.start();
		Phone.waitFor(() -> Phone.current() == Phone.game());
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
		Phone.waitFor(() -> MainMenu.adImage != null);
		assertEquals("http://www.studio.example/", MainMenu.adUrl);
		assertEquals(50, MainMenu.adImage.getHeight());

		// the exit splash, with no ad, ends the MIDlet
		Phone.tap(230, 315);
		Phone.waitFor(Phone::destroyed);
	}
}
