// Small replacement for Toasty (not served by any registry here): only custom(), a toast whose text
// has the icon on its left when withIcon, on a background of the tint colour when shouldTint.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static Toast custom(Context context, CharSequence message, int iconRes, int tintColorRes,
                               int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        view.setCompoundDrawablePadding(16);
        if (withIcon) {
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        view.setBackgroundColor(shouldTint ? context.getResources().getColor(tintColorRes) : Color.DKGRAY);
        toast.setView(view);
        return toast;
    }
}
