package MelnoVio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Started with stubs/broken-ad.jad: the ad's image can't be read, so the ad stand-in errs. */
class BrokenAdTest {

	@Test
	void anAdErrorGoesOnAndTheBannersShowThePlaceholder() {
		Phone.start("--propertiesjad", "stubs/broken-ad.jad");
		Phone.waitFor(() -> Phone.current() == Phone.game());
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
		Phone.waitFor(() -> MainMenu.adImage != null);
		assertEquals("http://www.studio.example/", MainMenu.secondAdUrl);

		Phone.key(-7);
		Phone.waitFor(Phone::destroyed);
	}
}
