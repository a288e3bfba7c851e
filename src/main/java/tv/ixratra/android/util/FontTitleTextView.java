/*
 * A TextView whose every constructor ends by calling setFont. That method loads light.ttf from the
 * app assets and applies it, so views built in code and views built from layout XML get the same
 * typeface.
 */
package tv.ixratra.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A custom font TextView
 *
 */
public class FontTitleTextView extends TextView {

    public FontTitleTextView(Context context) {
        super(context);
        setFont(context);
    }

    public FontTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);

    }

    public FontTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);

    }

    /**
     * method set user defined font
     *
     * @param context
     */
    void setFont(Context context) {
        // A new Typeface is created from the asset on each construction. The file must be present
        // in assets or createFromAsset fails.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                "light.ttf");
        setTypeface(typeFace);
    }
}
