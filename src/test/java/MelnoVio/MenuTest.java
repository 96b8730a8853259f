/*
 * Checks the main menu, the About screen, AboutCanvas.wrapText and Images.scale through Phone
 * input. The screen size, game state and menu screen are reset before each test because tests
 * change all three.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest {

	private static MainMenu menu;

	@BeforeAll
	static void start() throws Exception {
		Phone.start();
		Phone.waitFor(() -> Phone.current() == Phone.game() && MainMenu.adUrl != null);
		menu = (MainMenu) Phone.field(Phone.game(), "menuScreen");
	}

	@BeforeEach
	void backToTheMenu() {
		Phone.game().sizeChanged(240, 320);
		ApplicationMidlet.instance.leaveGame();
		menu.screen = menu.menuScreenId;
	}

	@Test
	void keysMoveTheHighlightAndFireTakesTheItem() {
		// The wrap comes from adding items.length before the modulo: (0 + 3 - 1) % 3 = 2.
		Phone.key(-1); // up from Play wraps to Exit
		Phone.key(-2); // down wraps back to Play
		Phone.key(-2); // About
		Phone.key(-5);
		assertNotEquals(menu.menuScreenId, menu.screen);

		Phone.key(-7);
		assertEquals(menu.menuScreenId, menu.screen);
		Phone.key(-1); // Play
		Phone.key(-5);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		assertTrue(GameCanvas.ready);
	}

	@Test
	void tapsTakeTheItemUnderThem() {
		Phone.tap(120, 150); // About
		assertNotEquals(menu.menuScreenId, menu.screen);
		Phone.tap(230, 315); // About's back button
		assertEquals(menu.menuScreenId, menu.screen);

		Phone.tap(120, 120); // Play
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
	}

	@Test
	void aboutOpensTheAdByFireAndByATapOnAnAdBand() {
		Phone.tap(120, 150);
		Phone.requestedUrls.clear();
		// Fire and the two band taps make three requests; the first recorded is the top slot's
		// secondAdUrl, and none of them leaves the menu state.
		Phone.key(-5);
		Phone.tap(100, 10);
		Phone.tap(100, 300);
		Phone.waitFor(() -> Phone.requestedUrls.size() == 3);
		assertEquals(MainMenu.secondAdUrl, Phone.requestedUrls.get(0));
		assertEquals(Phone.STATE_MENU, GameCanvas.state);
	}

	@Test
	void aboutTextWrapsToTheWidthAndBreaksAtTheMark() {
		// 32, 0 and 8 are the MIDP constants for a monospace, plain, small font.
		Font font = Font.getFont(32, 0, 8);
		// A width of exactly "one two" forces "three" onto a second line; at 1000 pixels only the
		// ! mark breaks, and it is dropped from the output.
		int width = font.stringWidth("one two");
		assertArrayEquals(new String[] { "one two", "three" },
				AboutCanvas.wrapText("one two three", font, width));
		assertArrayEquals(new String[] { "one", "two three" },
				AboutCanvas.wrapText("one !two three", font, 1000));
		assertArrayEquals(new String[] { "Hello", "I am" },
				AboutCanvas.wrapText("Hello !I am", font, 1000));
	}

	@Test
	void aWrongScreenSizeIgnoresInputUntilTheRightSizeReturns() {
		Phone.game().sizeChanged(320, 240);
		Phone.key(-5); // would take Play
		Phone.tap(120, 120);
		assertEquals(Phone.STATE_MENU, GameCanvas.state);

		Phone.game().sizeChanged(240, 320);
		Phone.tap(120, 120);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
	}

	@Test
	void scaledImagesKeepTheirAlpha() {
		int[] pixels = { 0x00000000, 0xff102030 };
		// Scaling 2 by 1 to 4 by 2 turns each source pixel into a 2 by 2 block, and the
		// transparent pixel must stay 0 rather than gaining alpha.
		Image scaled = Images.scale(Image.createRGBImage(pixels, 2, 1, true), 4, 2);
		int[] out = new int[8];
		scaled.getRGB(out, 0, 4, 0, 0, 4, 2);
		assertArrayEquals(new int[] { 0, 0, 0xff102030, 0xff102030, 0, 0, 0xff102030,
				0xff102030 }, out);
	}
}
