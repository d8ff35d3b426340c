// Stand-in for horizontal-picker (not served here): a strip of days from today + offset; a tapped day is reported.
package com.github.jhonnyx2012.horizontalpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

public class HorizontalPicker extends LinearLayout {

    private DatePickerListener listener;
    private int days = 7;
    private int offset;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public HorizontalPicker setDays(int days) {
        this.days = days;
        return this;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * The flag is ignored and no today button is ever added, unlike the library, which shows one
     * when this is true.
     */
    public HorizontalPicker showTodayButton(boolean show) {
        return this;
    }

    public void init() {
        removeAllViews();
        DateTime first = new DateTime().withTimeAtStartOfDay().minusDays(offset);
        for (int i = 0; i < days; i++) {
            final DateTime day = first.plusDays(i);
            TextView dayView = new TextView(getContext());
            dayView.setText(day.toString("EEE dd"));
            dayView.setPadding(16, 16, 16, 16);
            dayView.setTag(day);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDate(day);
                }
            });
            addView(dayView);
        }
    }

    public void setDate(DateTime date) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(((DateTime) child.getTag()).withTimeAtStartOfDay().equals(date.withTimeAtStartOfDay()));
        }
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }
}
