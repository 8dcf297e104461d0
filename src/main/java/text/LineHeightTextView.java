/*
 * A text view whose setTextAppearance also sets a line height read from the appearance style, but
 * only when the k2.a_2.d0 check on textAppearanceLineHeightEnabled passes. The static helper picks
 * the first usable pixel size among several style indices and follows theme attribute references.
 */
package text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.obtalin.R;

import j.d1_2;

public final class LineHeightTextView extends d1_2 {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the first non-negative dimension among the given indices,
     * resolving values that point to a theme attribute.
     */
    public static int getDimensionPixelSizeFromAttrs(Context context, TypedArray attrs, int... attrIndices) {
        int out = -1;

        int i = 0;
        do {
            // Stops at the first index that yields a size of 0 or more. If no index yields one,
            // the result stays -1.
            if (i >= attrIndices.length || out >= 0) {
                break;
            }

            int index = attrIndices[i];

            TypedValue value = new TypedValue();
            // A value that refers to a theme attribute holds that attribute's id in data, so it is
            // resolved against the current theme instead of being read directly.
            if (attrs.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray obtainAttrs
                        = context.getTheme().obtainStyledAttributes(new int[] { value.data });
                out = obtainAttrs.getDimensionPixelSize(0, -1);
                obtainAttrs.recycle();
            } else out = attrs.getDimensionPixelSize(index, -1);

            ++i;
        } while (true);

        return out;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (k2.a_2.d0(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray array =
                context.getTheme().obtainStyledAttributes(resId, e1.a_2.p);

            // Read size
            int size = LineHeightTextView.getDimensionPixelSizeFromAttrs(
                    getContext(), array,
                    1, 2);
            // The array is recycled once the size is read. A size of -1 means neither index 1 nor
            // index 2 gave a dimension, and the line height is left unchanged.
            array.recycle();

            if (size >= 0) {
                setLineHeight(size);
            }
        }
    }
}
