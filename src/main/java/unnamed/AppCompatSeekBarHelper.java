/*
 * Adds tick-mark drawing and tinting to a SeekBar on top of ProgressBarHelper. loadFromAttributes
 * reads the thumb, the tick-mark drawable and its tint list and mode from styled attributes, then
 * setTickMark and applyTickMarkTint install and tint that drawable. drawTickMarks,
 * drawableStateChanged and jumpTickMarksToCurrentState act on the current tickMark and do nothing
 * while it is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;

public class AppCompatSeekBarHelper extends ProgressBarHelper {

    public final SeekBar seekBar;
    public Drawable tickMark;
    public ColorStateList tickMarkTintList;
    public PorterDuff.Mode tickMarkTintMode;
    /**
     * These flags record whether a tint or mode was given, so an explicitly given tint is applied
     * even when its value is null, while absent attributes leave the drawable's own tint alone.
     */
    public boolean hasTickMarkTint;
    public boolean hasTickMarkTintMode;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        this.tickMarkTintList = null;
        this.tickMarkTintMode = null;
        this.hasTickMarkTint = false;
        this.hasTickMarkTintMode = false;
        this.seekBar = view;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        Context context = this.seekBar.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, Styleables.AppCompatSeekBar, defStyleAttr, 0);
        SeekBar seekBar = this.seekBar;
        // Must run before a.recycle(), since it reads the wrapped TypedArray.
        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), Styleables.AppCompatSeekBar, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        // When this is null the SeekBar keeps its existing thumb.
        Drawable drawable = a.getDrawableIfKnown(Styleables.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }
        setTickMark(a.getDrawable(Styleables.AppCompatSeekBar_tickMark));
        if (a.hasValue(Styleables.AppCompatSeekBar_tickMarkTintMode)) {
            this.tickMarkTintMode = DrawableUtils.parseTintMode(a.getInt(Styleables.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        if (a.hasValue(Styleables.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = a.getColorStateList(Styleables.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }
        a.recycle();
        // Tint is applied again here because setTickMark above ran before the tint attributes were
        // read.
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (this.tickMark != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate() before wrapping keeps the tint from reaching other drawables that share the
            // same constant state; the wrapped drawable replaces the field.
            this.tickMark = DrawableCompat.wrap(this.tickMark.mutate());
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(this.tickMark, this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMark, this.tickMarkTintMode);
            }
            // Pushes the view's current state so the tint list resolves to the right color at
            // once.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            // getMax() counts intervals: with max 4 and 200 px between the paddings, spacing is 50
            // px and the loop draws 5 marks at 0, 50, 100, 150 and 200 px, centred vertically; a
            // max of 0 or 1 draws nothing.
            int count = this.seekBar.getMax();
            if (count > 1) {
                int w = this.tickMark.getIntrinsicWidth();
                int h = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1; a width of 9 gives half 4
                // (integer division) and bounds -4 to 4.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                this.tickMark.setBounds(-halfW, -halfH, halfW, halfH);
                float spacing = ((float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight())) / ((float) count);
                // Restoring to this count keeps the translations from leaking into the view's
                // later drawing.
                int saveCount = canvas.save();
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));
                for (int i = 0; i <= count; i++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void drawableStateChanged() {
        Drawable d = this.tickMark;
        // setState returns true only when the state change affects the drawable, so invalidation
        // is skipped otherwise.
        if (d != null && d.isStateful() && d.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(d);
        }
    }

    public void jumpTickMarksToCurrentState() {
        if (this.tickMark != null) {
            this.tickMark.jumpToCurrentState();
        }
    }

    public void setTickMark(Drawable tickMark) {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Clearing the old drawable's callback stops it invalidating the SeekBar after it is
            // replaced.
            drawable.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            // Layout direction is copied so direction-aware drawables follow the SeekBar's layout
            // direction.
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        this.seekBar.invalidate();
    }
}
