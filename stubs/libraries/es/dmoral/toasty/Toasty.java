// Stand-in for es.dmoral.toasty.Toasty (not served by the registry): a toast whose colour and
// sign tell error, info, success and plain messages apart.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, 0xFFD32F2F, withIcon ? "\u2715 " : "");
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF1976D2, "\u24D8 ");
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF388E3C, "\u2713 ");
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF353A3E, "");
    }

    /**
     * Puts a character before the text where Toasty shows an icon drawable; as with Toasty, the
     * toast appears only once the caller calls show().
     */
    private static Toast make(Context context, CharSequence message, int duration, int color, String sign) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        TextView text = new TextView(context);
        text.setText(sign + message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        text.setPadding(2 * padding, padding, 2 * padding, padding);
        text.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
