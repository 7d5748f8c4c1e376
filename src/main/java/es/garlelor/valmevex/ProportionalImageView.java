/*
 * Image view whose measured height follows the drawable's aspect ratio at the width the parent
 * offers. When no drawable with a positive intrinsic width is set, ImageView's own measuring is
 * used instead.
 */
package es.garlelor.valmevex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    @SuppressLint("AppCompatCustomView")
    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("AppCompatCustomView")
    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        Drawable d = getDrawable();

        // drawables without an intrinsic width cannot give a proportional height
        if(d!=null && d.getIntrinsicWidth() > 0){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math keeps the ratio: a 400x300 drawable given 1080 pixels of width measures
            // 300*1080/400 = 810 high, and the height spec is ignored.
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
