// Stand-in for hedgehog's RatingBar (an outside library not available here): five star images,
// built in code, that show a rating and report a tap on star i as rating i.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private final ImageView[] stars = new ImageView[5];
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < stars.length; i++) {
            final int rating = i + 1;
            stars[i] = new ImageView(context);
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (listener != null) {
                        listener.onRatingChange(rating);
                    }
                }
            });
            addView(stars[i]);
        }
        setStar(0);
    }

    /** Stars 1..round(rating) are on, the rest off; rating is clamped to 0..5. */
    public void setStar(float rating) {
        int on = Math.round(Math.max(0f, Math.min(5f, rating)));
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < on
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener l) {
        listener = l;
    }
}
