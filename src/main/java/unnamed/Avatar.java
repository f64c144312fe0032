package unnamed;

public class Avatar extends Character {
	/** Facing that turns a figure the other way from facing 0 (the sprite mirror transform). */
	public static int defaultFacing = 2;
	public String name;
	public ChatBubble chat;
	public byte status;
}
