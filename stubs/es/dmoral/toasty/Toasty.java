// Small working replacement for Toasty (es.dmoral.toasty), written for this app's calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes plain Toasts for the three kinds the app uses. With withIcon the message is prefixed by
 * a symbol standing for the icon; the caller shows the returned Toast.
 */
public class Toasty {

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "\u2139 " : null);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "\u2716 " : null);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon ? "\u26A0 " : null);
    }

    private static Toast make(Context context, CharSequence message, int duration, String icon) {
        CharSequence text = icon == null ? message : icon + message;
        return Toast.makeText(context, text, duration);
    }

    /** Settings of the toasts; this replacement only has the defaults, which apply() keeps. */
    public static class Config {

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public void apply() {
            // Nothing to change: every toast already uses the default settings.
        }
    }
}
