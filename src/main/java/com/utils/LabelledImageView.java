package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image button that writes its word, its content description, under its image: it shows and hides with the
 * button and keeps its word whichever image the button's state sets.
 */
public class LabelledImageView extends AppCompatImageView {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is ten sp, so the word follows the user's font scale.
        wordPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setColor(Color.BLACK);
        // The extra bottom padding leaves room for one line of the word. It is added only here, so
        // a later setPadding call drops it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) wordPaint.getFontSpacing());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width grows to fit the word, while the height already holds it through the padding.
        setMeasuredDimension(Math.max(getMeasuredWidth(), (int) Math.ceil(wordPaint.measureText(word()))), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting the baseline one descent above the bottom keeps descenders inside the view. With
        // no content description the view draws "null".
        canvas.drawText(word(), getWidth() / 2f, getHeight() - wordPaint.descent(), wordPaint);
    }

    private String word() {
        return String.valueOf(getContentDescription());
    }
}
