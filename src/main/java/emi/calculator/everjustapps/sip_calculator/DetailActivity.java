/*
 * Builds its screen in code as one TextView made from six String extras sent by the SIP
 * calculator. An extra that was not sent shows as "null".
 */
package emi.calculator.everjustapps.sip_calculator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the SIP calculation the calculator sends.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView details = new TextView(this);
        // setTextSize with a single float is in sp, while setPadding takes pixels.
        details.setTextSize(18);
        details.setPadding(32, 32, 32, 32);
        details.setText("Monthly amount: " + intent.getStringExtra("monthly_amount")
                + "\nExpected return: " + intent.getStringExtra("interest") + " %"
                + "\nYears: " + intent.getStringExtra("years")
                + "\nInvested amount: " + intent.getStringExtra("invested_amount")
                + "\nWealth gain: " + intent.getStringExtra("wealth_gain")
                + "\nTotal amount: " + intent.getStringExtra("total_amount"));
        setContentView(details);
    }
}
