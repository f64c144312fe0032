/*
 * One static vibration flag, false by default as a Java boolean.
 */
package unnamed;

public final class Settings {
	public static boolean vibrate;
}
