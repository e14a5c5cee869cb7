/*
 * Checks the GST screen: calculate types an amount and a rate and clicks the calculate control,
 * and the tests read the result views, the latest toast and the save-to-history control. History
 * is opened from the menu into Gst_Histroy_Activity, whose content view is a list. Saved results
 * must survive a new activity even after Constant_Data.Gst_Data_list is replaced by an empty list.
 * The delete icon must sit in the toolbar only while the GST screen is chosen.
 */
package emi.calculator.everjustapps.fragments;

import static emi.calculator.everjustapps.Screens.choose;
import static emi.calculator.everjustapps.Screens.click;
import static emi.calculator.everjustapps.Screens.follow;
import static emi.calculator.everjustapps.Screens.text;
import static emi.calculator.everjustapps.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import emi.calculator.everjustapps.MainActivity;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.Screens;
import emi.calculator.everjustapps.gst_calculator.Constant_Data;
import emi.calculator.everjustapps.gst_calculator.Gst_Histroy_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GstCalculatorTest {

    static final int GST = 5;

    MainActivity activity;
    View screen;

    @Before
    public void start() {
        activity = Screens.start();
        screen = choose(activity, GST);
    }

    /**
     * Only the two fields are typed, so the add or remove choice made earlier in a test carries
     * over.
     */
    void calculate(String amount, String rate) {
        type(screen, R.id.edt_amt, amount);
        type(screen, R.id.edt_rate_gst, rate);
        click(screen, R.id.ll_gst_calculate);
    }

    @Test
    public void addingGstSplitsItIntoCgstAndSgst() {
        calculate("100", "18");
        assertEquals("18.00", text(screen, R.id.txt_gstprice));
        assertEquals("118.00", text(screen, R.id.txt_total_price));
        // 18% is split in half: CGST 9% and SGST 9%, each 100 × 0.09 = 9.00.
        assertEquals("(CGST 9.0% = 9.00 ) , (SGST 9.0% = 9.00 )", text(screen, R.id.txt_i_c_gst_value));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_save_to_history).getVisibility());
    }

    @Test
    public void removingGstLeavesTheNetPrice() {
        // With remove chosen the amount is taken as including GST: 118 / 1.18 = 100.00 net and
        // 18.00 GST.
        click(screen, R.id.radio_remove);
        calculate("118", "18");
        assertEquals("18.00", text(screen, R.id.txt_gstprice));
        assertEquals("118.00", text(screen, R.id.txt_total_price));
        assertEquals("100.00", text(screen, R.id.txt_netprice));
    }

    @Test
    public void anAmountAndARateAreWanted() {
        calculate("", "18");
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        // A zero amount is refused with the same toast as an empty one.
        calculate("0", "18");
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        calculate("100", "");
        assertEquals("Please Select rate of GST", ShadowToast.getTextOfLatestToast());
        // After the refused rate no total is shown and saving stays hidden.
        assertEquals("", text(screen, R.id.txt_total_price));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_save_to_history).getVisibility());
    }

    ListAdapter history() {
        click(screen, R.id.menu_gst_history);
        Gst_Histroy_Activity history = follow(activity, Gst_Histroy_Activity.class);
        return ((ListView) Screens.content(history)).getAdapter();
    }

    @Test
    public void savedResultsStayInTheHistoryAcrossARestart() {
        calculate("100", "18");
        click(screen, R.id.ll_save_to_history);
        // Saving hides the save control; the next calculation must show it again for the second
        // save to work.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_save_to_history).getVisibility());
        calculate("200", "5");
        click(screen, R.id.ll_save_to_history);
        ListAdapter rows = history();
        assertEquals(2, rows.getCount());
        // Rows are in save order; the second is 200 × 5% = 10.00 GST and a 210.00 total.
        assertTrue(rows.getItem(1).toString().startsWith("Amount 200.00   GST 5.0 %\nGST amount 10.00   Total 210.00"));

        // A new process starts with an empty list in memory.
        Constant_Data.Gst_Data_list = new ArrayList<>();
        // The two earlier saves must come back from somewhere other than the in-memory list,
        // giving 3 rows with the oldest first.
        activity = Screens.start();
        screen = choose(activity, GST);
        calculate("300", "12");
        click(screen, R.id.ll_save_to_history);
        rows = history();
        assertEquals(3, rows.getCount());
        assertTrue(rows.getItem(0).toString().startsWith("Amount 100.00"));
    }

    @Test
    public void resetAndTheDeleteIconClearTheScreen() {
        calculate("100", "18");
        click(screen, R.id.reset);
        assertEquals("", text(screen, R.id.edt_amt));
        assertEquals("", text(screen, R.id.txt_total_price));

        calculate("100", "18");
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        assertNotNull(toolbar.getMenu().findItem(R.id.histoty_delete_icon));
        // The delete icon clears the screen like reset; the zeroed split text has a space before %
        // ("0.0 %"), unlike a calculated one ("9.0%").
        shadowOf(activity).clickMenuItem(R.id.histoty_delete_icon);
        assertEquals("", text(screen, R.id.edt_amt));
        assertEquals("", text(screen, R.id.txt_gstprice));
        assertEquals("(CGST 0.0 % = 0.00 ) , (SGST 0.0 % = 0.00 )", text(screen, R.id.txt_i_c_gst_value));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_save_to_history).getVisibility());

        // Choosing another calculator must take the icon out of the toolbar menu.
        choose(activity, 0);
        assertNull(toolbar.getMenu().findItem(R.id.histoty_delete_icon));
    }
}
