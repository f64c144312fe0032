package unnamed;

/**
 * Static state only; pending and target start as false and null.
 */
public final class Teleport {
	/** Set when the next area is entered by a teleport; the arrival point is target. */
	public static boolean pending;
	public static Item target;
}
