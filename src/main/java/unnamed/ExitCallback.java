package unnamed;

/** Handed to ExitListener, which ends the MIDlet without it. */
final class ExitCallback {
}
