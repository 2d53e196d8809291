/*
 * An image view that follows one finger at a time. On touch-down, the start point decides whether
 * the gesture resizes or moves the view, and the outline and corner handle appear. Both hide again
 * on up or cancel. A move either shifts the view's translation or changes its layout width and
 * height, in each case by the raw-coordinate change since the previous event, which onTouchEvent
 * stores after every action. onDraw paints the outline and the handle from the two flags that the
 * setters change before they invalidate.
 */
package app.ui.common.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The image that the editor puts over the background. While a finger is on it, it shows its frame
 * (the control items) and its corner handle (the controls); dragging moves it, and dragging from
 * the handle resizes it.
 */
public class StickerImageView extends ImageView {
    /**
     * Side in pixels of the square handle in the bottom-right corner; it is also the smallest
     * width and height a resize allows.
     */
    private static final int HANDLE = 48;
    private final Paint paint = new Paint();
    private boolean controlItemsHidden = true;
    private boolean controlsVisible;
    private boolean resizing;
    /**
     * Raw screen coordinates of the previous event. Raw values are used because the view's own
     * coordinates shift as the view is translated under the finger.
     */
    private float lastX;
    private float lastY;

    public StickerImageView(Context context) {
        super(context);
        paint.setColor(0xFF2196F3);
        paint.setStrokeWidth(4);
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture resizes only when it starts inside the handle square. For example, on
                // a 200x100 view a down at (180, 90) resizes (180 > 152 and 90 > 52), while a down
                // at (180, 40) moves.
                resizing = event.getX() > getWidth() - HANDLE && event.getY() > getHeight() - HANDLE;
                setControlItemsHidden(false);
                setControlsVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // A width of zero or less is a layout constant such as wrap or match, so the
                    // measured width is used as the base instead. For example, width 200 dragged
                    // 30 pixels left gives 170, and the result is never below HANDLE.
                    params.width = Math.max(HANDLE, (params.width > 0 ? params.width : getWidth()) + (int) (x - lastX));
                    params.height = Math.max(HANDLE, (params.height > 0 ? params.height : getHeight()) + (int) (y - lastY));
                    setLayoutParams(params);
                } else {
                    // Translation moves only where the view is drawn and leaves its layout
                    // position unchanged.
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setControlItemsHidden(true);
                setControlsVisibility(false);
                break;
            default:
                break;
        }
        // These are stored after every action, including down, so the first move is measured from
        // the touch-down point.
        lastX = x;
        lastY = y;
        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlItemsHidden) {
            // The style is set on each draw because the same paint serves both the outline and the
            // filled handle.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        if (controlsVisible) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getWidth() - HANDLE, getHeight() - HANDLE, getWidth(), getHeight(), paint);
        }
    }
}
