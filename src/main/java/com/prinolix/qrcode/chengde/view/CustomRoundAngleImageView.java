/*
 * Draws an image clipped to a rectangle with rounded corners of radius 20 pixels. onLayout stores
 * the view's size in float fields, and onDraw builds the clip path from those stored values before
 * the normal image drawing runs, so nothing is clipped before the first layout. Below API 18 the
 * view falls back to software rendering, because Canvas.clipPath is not supported with hardware
 * acceleration before that level.
 */
package com.prinolix.qrcode.chengde.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundAngleImageView extends AppCompatImageView {

    float width, height;

    public CustomRoundAngleImageView(Context context) {
        // The constructors chain one-argument to two-argument to three-argument, each calling
        // init, so init runs up to three times; it only sets the layer type, so repeating it
        // changes nothing.
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width must be at least 12 and height strictly above 12; smaller views draw without
        // clipping.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            int radius = 20;
            // Each corner is a quadratic curve that uses the true corner as its control point. For
            // a 100x60 view, the path goes (20,0) to (80,0), curves to (100,20), runs down to
            // (100,40), curves to (80,60), and so on around the view.
            path.moveTo(radius, 0);

            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);


            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);


            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);

            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for onDraw, which runs after layout and needs the final size.
        width = getWidth();
        height = getHeight();
    }
}
