package unnamed;

/**
 * A holder for one static flag, which starts false as Java zero-fills fields.
 */
public final class Startup {
	/** True once the start-up work is done; until then screens close the waiting dialog. */
	public static boolean ready;
}
