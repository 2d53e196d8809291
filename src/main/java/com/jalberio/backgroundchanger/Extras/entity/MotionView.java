package com.jalberio.backgroundchanger.Extras.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer over the editor's background that the layout holds as main_motion_view. */
public class MotionView extends FrameLayout {
    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
