/*
 * Stand-in for androidx.appcompat's AppCompatTextView: a plain TextView (LineHeightTextView's
 * base).
 */
package j;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class d1_2 extends TextView {
    public d1_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
