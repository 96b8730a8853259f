package MelnoVio;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the real MIDlet once in headless MicroEmulator (each test class has a JVM of its own)
 * and drives it the way the emulator does: keys, taps and commands on the current screen.
 */
final class Phone {

	static final Vector<String> requestedUrls = new Vector<>();

	static void start(String... options) {
		Message.addListener((level, title, text, throwable) -> {
			String prefix = "MIDlet requests that the device handle the following URL: ";
			if (text.startsWith(prefix)) {
				requestedUrls.add(text.substring(prefix.length()));
			}
		});
		String[] args = new String[options.length + 5];
		args[0] = "--resizableDevice";
		args[1] = "240";
		args[2] = "320";
		args[3] = "--appclassloader";
		args[4] = "system";
		System.arraycopy(options, 0, args, 5, options.length);
		System.setProperty("java.awt.headless", "true");
		Headless.main(append(args, "MelnoVio.ApplicationMidlet"));
		waitFor(() -> ApplicationMidlet.instance != null && current() != null);
	}

	private static String[] append(String[] args, String last) {
		String[] all = new String[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = last;
		return all;
	}

	static final int STATE_MENU = 2; // GameCanvas's own, private

	static GameCanvas game() {
		return ApplicationMidlet.instance.game;
	}

	/** Reads or writes a private field, where the game holds its state out of reach. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(ApplicationMidlet.instance).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static boolean destroyed() {
		return MIDletBridge.getMIDletContext(ApplicationMidlet.instance) == null;
	}

	static void key(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		handled();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		handled();
	}

	/** Waits until the emulator's event queue has handled all input so far, or the MIDlet ended. */
	static void handled() {
		boolean[] done = { false };
		if (!destroyed()) {
			display().getDisplay().callSerially(() -> done[0] = true);
		}
		waitFor(() -> done[0] || destroyed());
	}

	/** The labels of the current screen's commands. */
	static Vector<String> commands() {
		Vector<String> labels = new Vector<>();
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			labels.add(((CommandUI) ui).getCommand().getLabel());
		}
		return labels;
	}

	static void command(String label) {
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				display().commandAction(command, current());
				return;
			}
		}
		throw new AssertionError("no command " + label + " in " + commands());
	}

	/** Waits up to 30 s for the condition, and fails when it does not come. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
