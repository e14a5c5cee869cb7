/*
 * Shows every saved SIP calculation as a three-line row in a ListView built in code. getAllRecords
 * returns rows in id order. Amounts go through Global.doubleToString, so 12809 shows as "12,809",
 * while the rate is printed as a plain double, such as "12.0".
 */
package emi.calculator.everjustapps.sip_calculator;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved SIP calculations, oldest first.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        // Opens the database each time the screen is created, so rows saved since the last visit
        // are included.
        for (SIPHistoryModel model : new SIPHistoryDatabase(this).getAllRecords()) {
            rows.add("Monthly " + Global.doubleToString(model.getMonthlyAmount()) + "   Interest " + model.getInterest()
                    + " %   Years " + model.getYears() + "\nInvested " + Global.doubleToString(model.getInvestedAmount())
                    + "   Expected " + Global.doubleToString(model.getExpectedAmount()) + "   Gain "
                    + Global.doubleToString(model.getWealthGain()) + "\n" + model.getDateTime());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
