package emi.calculator.everjustapps.sip_calculator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SIP calculator's settings, in the app's SharedPreferences.
 */
public class Preference {

    private final SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences("sip_calculator", Context.MODE_PRIVATE);
    }
}
