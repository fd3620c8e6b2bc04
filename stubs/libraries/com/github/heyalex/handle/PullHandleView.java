// Stand-in for com.github.heyalex.handle.PullHandleView of the bottom drawer library (not served by
// the registry): the grey pill at the top of a drawer that shows it can be pulled.
package com.github.heyalex.handle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class PullHandleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullHandleView(Context context) {
        super(context);
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
