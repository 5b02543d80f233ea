/*
 * Makes a FrameLayout whose height follows its width. The ratio comes from the auto_size_scale
 * attribute or from setScale, and onMeasure turns the width times that ratio into an exact height
 * spec.
 */
package com.elvitix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elvitix.R;

public class AutoSizeView  extends FrameLayout {

    /**
     * Height-to-width ratio. It stays 1.0 when the attribute is absent or when the one-argument
     * constructor is used.
     */
    private float scale=1.0f;//缩放比例

    public AutoSizeView(@NonNull Context context) {
        super(context);
    }

    public AutoSizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.auto_size);
        scale= a.getFloat(R.styleable.auto_size_scale, 1.f);
        a.recycle();
    }

    public AutoSizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.auto_size);
        scale= a.getFloat(R.styleable.auto_size_scale, 1.f);
        a.recycle();
    }

    public void setScale(float f){
        scale=f;
        // Re-measures so that the new ratio takes effect on the next layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. For example, width 1080 with scale 0.5 gives an
        // exact height of 540, and with scale 0.333 the int cast truncates 359.64 to 359.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(resolveSize(MeasureSpec.getSize(widthMeasureSpec),widthMeasureSpec)*scale),MeasureSpec.EXACTLY));
    }

}
