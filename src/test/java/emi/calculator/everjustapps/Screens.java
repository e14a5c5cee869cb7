package emi.calculator.everjustapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

/** Drives the app as a user would: starts it, chooses a calculator, types, clicks and reads. */
public final class Screens {

    private Screens() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Chooses the calculator at this position of the list and returns the root of its screen. */
    public static View choose(MainActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.calculator_list)).setSelection(position);
        idle();
        return shown(activity).requireView();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks as a finger would: a hidden or disabled view refuses the click. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        shadowOf(view).checkedPerformClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static CharSequence error(View root, int id) {
        return ((TextView) root.findViewById(id)).getError();
    }

    /** Starts the activity that the screen asked for, with the intent it sent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The one view that an activity which builds its screen in code has set as its content. */
    public static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
