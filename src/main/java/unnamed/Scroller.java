/*
 * While the pointer is down, the shared scroll targets follow the drag, measured from where they
 * stood at press time; reset zeroes positions, targets, velocities and remainders.
 */
package unnamed;

import main.GameCanvas;

/** Drag scrolling; GameCanvas eases scrollX, scrollY toward the targets. */
public final class Scroller
{
    public static int scrollX;
    public static int scrollY;
    public static int targetScrollX;
    public static int targetScrollY;
    public int velocityX;
    public int velocityY;
    public int remainderX;
    public int remainderY;
    public int maxScrollX;
    public int maxScrollY;
    public boolean isActive;
    public boolean enabled = true;
    private boolean dragging;
    private int startX;
    private int startY;

    public final void update()
    {
        if (!this.enabled) {
            return;
        }
        if (GameCanvas.isPointerDown) {
            // The start is latched once per press, so the target moves by the total drag instead
            // of adding it again every frame.
            if (!this.dragging) {
                this.dragging = true;
                this.startX = targetScrollX;
                this.startY = targetScrollY;
            }
            // For example, pressX 100 and pointerX 70 give a 30-pixel drag left, which raises
            // targetScrollX by 30.
            targetScrollX = this.startX + GameCanvas.pressX - GameCanvas.pointerX;
            targetScrollY = this.startY + GameCanvas.pressY - GameCanvas.pointerY;
        } else {
            this.dragging = false;
        }
    }

    public final void reset()
    {
        scrollX = 0;
        scrollY = 0;
        targetScrollX = 0;
        targetScrollY = 0;
        this.velocityX = 0;
        this.velocityY = 0;
        this.remainderX = 0;
        this.remainderY = 0;
        this.dragging = false;
    }
}
