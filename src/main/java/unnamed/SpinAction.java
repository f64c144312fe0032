/*
 * Callback that lets its lucky wheel spin again by calling allowSpin with true.
 */
package unnamed;

final class SpinAction implements Callback {
	private final LuckyWheelScreen wheel;

	SpinAction(final LuckyWheelScreen wheel) {
		this.wheel = wheel;
	}

	public final void run() {
		LuckyWheelScreen.allowSpin(this.wheel, true);
	}
}
