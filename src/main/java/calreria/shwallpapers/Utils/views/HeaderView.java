package calreria.shwallpapers.Utils.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image at the top of a wallpaper card; its height follows its width in a 4:3 shape.
 */
public class HeaderView extends AppCompatImageView {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height comes from the measured width alone, ignoring heightMeasureSpec: 400 px gives
        // 300, and 401 also gives 300.
        setMeasuredDimension(width, width * 3 / 4);
    }
}
