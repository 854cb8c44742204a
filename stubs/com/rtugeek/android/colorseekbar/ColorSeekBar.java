// A small working replacement for the ColorSeekBar library (com.rtugeek.android.colorseekbar),
// which no registry here serves: a colour bar and, when shown, an alpha bar, each with a thumb. A
// tap or drag picks a position, and the listener hears the colour with its alpha.
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int maxPosition = 100;
    private int colorPosition;
    private int alphaPosition = 255;
    private boolean showAlphaBar;
    private boolean draggingAlpha;
    private float thumbHeight;
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorPosition, int alphaPosition, int color);
    }

    /**
     * Only View reads the attributes in this stub, unlike the ColorSeekBar library, which takes
     * its colour seeds, max position, alpha bar and thumb size from XML attributes. Here those
     * values come only from the setters and the field defaults.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbHeight = 20 * density;
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * Sets how many steps the colour bar has; the chosen colour keeps its place.
     */
    public void setMaxPosition(int maxPosition) {
        int color = getColor();
        this.maxPosition = maxPosition;
        setColor(color);
    }

    public void setShowAlphaBar(boolean showAlphaBar) {
        this.showAlphaBar = showAlphaBar;
        requestLayout();
    }

    /**
     * The thumb's diameter, in dp; each bar's row is as high.
     */
    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight * density;
        requestLayout();
    }

    /**
     * Puts the colour thumb on the position nearest to the colour, and the alpha thumb on its
     * alpha.
     */
    public void setColor(int color) {
        colorPosition = getColorIndexPosition(color);
        alphaPosition = Color.alpha(color);
        invalidate();
    }

    public int getColor() {
        return (alphaPosition << 24) | (colorAt(colorPosition) & 0xFFFFFF);
    }

    /**
     * The position whose colour is nearest to the colour's red, green and blue.
     */
    public int getColorIndexPosition(int color) {
        int nearest = 0;
        int nearestDistance = Integer.MAX_VALUE;
        for (int position = 0; position <= maxPosition; position++) {
            int candidate = colorAt(position);
            int red = Color.red(candidate) - Color.red(color);
            int green = Color.green(candidate) - Color.green(color);
            int blue = Color.blue(candidate) - Color.blue(color);
            int distance = red * red + green * green + blue * blue;
            if (distance < nearestDistance) {
                nearest = position;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private int colorAt(int position) {
        float stop = position * (COLORS.length - 1) / (float) maxPosition;
        int index = Math.min((int) stop, COLORS.length - 2);
        return (Integer) evaluator.evaluate(stop - index, COLORS[index], COLORS[index + 1]);
    }

    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barWidth() {
        return getWidth() - getPaddingRight() - thumbHeight / 2 - barLeft();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rows * thumbHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbHeight / 2;
        drawBar(canvas, y, COLORS, colorPosition / (float) maxPosition, colorAt(colorPosition));
        if (showAlphaBar) {
            int rgb = colorAt(colorPosition) & 0xFFFFFF;
            drawBar(canvas, y + thumbHeight, new int[]{rgb, Color.BLACK | rgb}, alphaPosition / 255f, getColor());
        }
    }

    private void drawBar(Canvas canvas, float y, int[] colors, float fraction, int thumbColor) {
        float left = barLeft();
        paint.setShader(new LinearGradient(left, 0, left + barWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, y - thumbHeight / 6, left + barWidth(), y + thumbHeight / 6, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(left + fraction * barWidth(), y, thumbHeight / 2, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(left + fraction * barWidth(), y, thumbHeight / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag stays on the bar where it began.
            draggingAlpha = showAlphaBar && event.getY() > getPaddingTop() + thumbHeight;
        }
        float fraction = Math.max(0, Math.min(1, (event.getX() - barLeft()) / barWidth()));
        if (draggingAlpha) {
            alphaPosition = Math.round(fraction * 255);
        } else {
            colorPosition = Math.round(fraction * maxPosition);
        }
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorPosition, alphaPosition, getColor());
        }
        return true;
    }
}
