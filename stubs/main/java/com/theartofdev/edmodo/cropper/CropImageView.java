// Stand-in for Android Image Cropper (not available here): the preview of the cropped picture, with the
// rule-of-thirds guidelines drawn over it when they are ON.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF, ON
    }

    private final Paint paint = new Paint();
    private Guidelines guidelines = Guidelines.OFF;

    public CropImageView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (guidelines == Guidelines.ON && getDrawable() != null) {
            RectF image = new RectF(getDrawable().getBounds());
            getImageMatrix().mapRect(image);
            image.offset(getPaddingLeft(), getPaddingTop());
            for (int i = 1; i < 3; i++) {
                float x = image.left + image.width() * i / 3;
                float y = image.top + image.height() * i / 3;
                canvas.drawLine(x, image.top, x, image.bottom, paint);
                canvas.drawLine(image.left, y, image.right, y, paint);
            }
        }
    }
}
