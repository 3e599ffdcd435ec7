// Stand-in for the maker's framework library slide check: cuts a puzzle piece from the picture at a random place; the user slides it back into its hole.
package com.radish.framelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path piecePath = new Path();
    private OnCaptchaMatchCallback onCaptchaMatchCallback;
    private Bitmap pieceBitmap;
    private boolean createPending;
    private boolean created;
    private int pieceSize;
    private int captchaX;
    private int captchaY;
    private int swipeValue;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
        holePaint.setColor(0x99000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(1));
        outlinePaint.setColor(Color.WHITE);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.onCaptchaMatchCallback = callback;
    }

    /** Picks a new place for the hole and cuts the piece; waits for a size if the view has none yet. */
    public void createCaptcha() {
        int width = workWidth();
        int height = workHeight();
        if (getDrawable() == null || width <= 0 || height <= 0) {
            createPending = true;
            return;
        }
        createPending = false;
        pieceSize = Math.max(1, Math.min(Math.min(width, height) / 4, dp(50)));
        // The hole never lies under the piece's start position.
        int minX = Math.min(pieceSize + pieceSize / 2, Math.max(0, width - pieceSize));
        int maxX = Math.max(minX, width - pieceSize);
        captchaX = minX + random.nextInt(maxX - minX + 1);
        captchaY = random.nextInt(Math.max(1, height - pieceSize + 1));
        buildPath();
        cutPiece(width, height);
        swipeValue = 0;
        created = true;
        invalidate();
    }

    /** Puts the piece back at its start. */
    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, workWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /** Compares the piece's place with its hole and reports the outcome. */
    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null) {
            return;
        }
        if (created && Math.abs(swipeValue - captchaX) <= matchTolerance()) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && (createPending || created)) {
            createCaptcha();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!created) {
            return;
        }
        canvas.save();
        canvas.translate(captchaX, captchaY);
        canvas.drawPath(piecePath, holePaint);
        canvas.restore();
        if (pieceBitmap != null) {
            canvas.drawBitmap(pieceBitmap, swipeValue, captchaY, null);
        }
        canvas.save();
        canvas.translate(swipeValue, captchaY);
        canvas.drawPath(piecePath, outlinePaint);
        canvas.restore();
    }

    private int matchTolerance() {
        return Math.max(dp(4), pieceSize / 10);
    }

    /** The view's width, or the picture's when the view has not been laid out. */
    private int workWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    private int workHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /** A square with a round tab on its top and right sides, at the origin. */
    private void buildPath() {
        float s = pieceSize;
        float r = s / 6f;
        piecePath.reset();
        piecePath.moveTo(0, r);
        piecePath.lineTo(s / 2f - r, r);
        piecePath.arcTo(new RectF(s / 2f - r, 0, s / 2f + r, 2 * r), 180, 180);
        piecePath.lineTo(s - r, r);
        piecePath.lineTo(s - r, s / 2f - r);
        piecePath.arcTo(new RectF(s - 2 * r, s / 2f - r, s, s / 2f + r), 270, 180);
        piecePath.lineTo(s - r, s);
        piecePath.lineTo(0, s);
        piecePath.close();
    }

    /** Draws the picture as shown and keeps the part under the path as the piece. */
    private void cutPiece(int width, int height) {
        if (pieceBitmap != null) {
            pieceBitmap.recycle();
            pieceBitmap = null;
        }
        Drawable drawable = getDrawable();
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas shownCanvas = new Canvas(shown);
        if (getWidth() > 0 && getHeight() > 0) {
            shownCanvas.concat(getImageMatrix());
            drawable.draw(shownCanvas);
        } else {
            android.graphics.Rect bounds = new android.graphics.Rect(drawable.getBounds());
            drawable.setBounds(0, 0, width, height);
            drawable.draw(shownCanvas);
            drawable.setBounds(bounds);
        }
        Bitmap piece = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
        Canvas pieceCanvas = new Canvas(piece);
        pieceCanvas.drawPath(piecePath, piecePaint);
        piecePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        pieceCanvas.drawBitmap(shown, -captchaX, -captchaY, piecePaint);
        piecePaint.setXfermode(null);
        shown.recycle();
        pieceBitmap = piece;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
