/*
 * Draws the image clipped to a rounded rectangle the size of the view, with the corner radius read
 * once from a dimension resource; the path and rect are reused on every draw.
 */
package com.callevo.love.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.callevo.love.R;

/**
 * 圆角 ImageView
 */
public class RadiuImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.radiu_image_view_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The path is reused, so without reset each draw would add one more rectangle to it.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Restoring to this saved count keeps the clip from affecting anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
