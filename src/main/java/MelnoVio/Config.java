package MelnoVio;

/**
 * The settings of this build: the screen size it is made for, and what it tells the ad network.
 */
public final class Config {
	// GameCanvas treats any other size as an orientation change.
	public static final int screenWidth = 240;
	public static final int screenHeight = 320;

	public static final String adId = "MelnoVio-RunJump";
	public static final String platform = "midp2";
}
