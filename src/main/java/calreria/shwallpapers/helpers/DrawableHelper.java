package calreria.shwallpapers.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class DrawableHelper {

    /**
     * A placeholder image: the drawable tinted with the colour, inset by the padding on each side.
     */
    public static Drawable getDefaultImage(Context context, int drawableRes, int color, int padding) {
        // One inset for all four sides: a padding of 8 leaves the image 16 px narrower and 16 px
        // shorter.
        return new InsetDrawable(com.a.a.a.b.c.a(context, drawableRes, color), padding);
    }
}
