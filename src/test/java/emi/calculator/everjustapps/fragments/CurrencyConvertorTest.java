/*
 * Checks the currency-rates screen against a local HTTP rates server that each test starts from a
 * properties file. The server's port goes into the system property named by
 * DownloadTask.RATES_ADDRESS before the activity is started, and both are undone after the test.
 * rates() opens the screen, blocks on the shown fragment's myTask and then idles before the list
 * is read. The tests check the listed rows, the converter activity's sums from those rates, and an
 * empty list when the server is down.
 */
package emi.calculator.everjustapps.fragments;

import static emi.calculator.everjustapps.Screens.choose;
import static emi.calculator.everjustapps.Screens.click;
import static emi.calculator.everjustapps.Screens.error;
import static emi.calculator.everjustapps.Screens.follow;
import static emi.calculator.everjustapps.Screens.text;
import static emi.calculator.everjustapps.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import emi.calculator.everjustapps.MainActivity;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.Screens;
import emi.calculator.everjustapps.currency_convertor.DownloadTask;

import exchangerates.RatesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConvertorTest {

    /**
     * Position passed to Screens.choose to open the currency screen; rates() casts the shown
     * fragment to Fragment_Currency_Convertor, so the two must agree.
     */
    static final int CURRENCY = 7;

    HttpServer server;
    MainActivity activity;

    @Before
    public void startTheRatesService() throws Exception {
        server = RatesServer.start(0, "stubs/exchangerates/rates.properties");
        // The port is read back from the running server rather than taken from the value passed to
        // start, and the property is set before Screens.start creates the activity.
        System.setProperty(DownloadTask.RATES_ADDRESS, "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Screens.start();
    }

    @After
    public void stopTheRatesService() {
        // HttpServer.stop(0) does not wait for open exchanges; clearing the property keeps later
        // tests in the same JVM from reading a dead port.
        server.stop(0);
        System.clearProperty(DownloadTask.RATES_ADDRESS);
    }

    /** Shows the rates screen and waits for its download. */
    RecyclerView rates() throws Exception {
        // The download is awaited first and the looper idled second, so the rows are read only
        // after both; a download still running after 20 seconds ends the test with an exception.
        View screen = choose(activity, CURRENCY);
        ((Fragment_Currency_Convertor) Screens.shown(activity)).myTask.get(20, TimeUnit.SECONDS);
        Screens.idle();
        return screen.findViewById(R.id.myRecyclerView);
    }

    @Test
    public void theRatesAreListed() throws Exception {
        RecyclerView list = rates();
        assertEquals(4, list.getAdapter().getItemCount());
        // Expected rows are in code order, EUR to USD, each rate shown as text with one decimal.
        String[][] shown = {{"EUR", "0.9"}, {"GBP", "0.8"}, {"INR", "83.0"}, {"USD", "1.0"}};
        for (int i = 0; i < shown.length; i++) {
            // findViewByPosition gives null for a row that is not laid out, so all four rows must
            // fit on the screen.
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(shown[i][0], text(row, R.id.currency_code));
            assertEquals(shown[i][1], text(row, R.id.currency_rate));
        }
    }

    /**
     * Selects the item equal to code; an absent code leaves the selection as it was, and with
     * duplicates the last match wins.
     */
    void select(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(code)) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void theConverterConvertsBetweenTheDownloadedCurrencies() throws Exception {
        View screen = rates().getRootView();
        click(screen, R.id.btn_convertor);
        View form = follow(activity, Currency_Convertor_Activity2.class).getWindow().getDecorView();
        click(form, R.id.btn_convert);
        // Converting with no amount must put an error on the amount field.
        assertNotNull(error(form, R.id.edt_amount));
        type(form, R.id.edt_amount, "100");
        select((Spinner) form.findViewById(R.id.spinner_from), "USD");
        select((Spinner) form.findViewById(R.id.spinner_to), "INR");
        click(form, R.id.btn_convert);
        // With USD at 1.0 and INR at 83.0, 100 × 83.0 / 1.0 gives 8300.00; the later case gives 90
        // × 0.8 / 0.9 = 80.00.
        assertEquals("8300.00", text(form, R.id.txt_result));
        type(form, R.id.edt_amount, "90");
        select((Spinner) form.findViewById(R.id.spinner_from), "EUR");
        select((Spinner) form.findViewById(R.id.spinner_to), "GBP");
        click(form, R.id.btn_convert);
        assertEquals("80.00", text(form, R.id.txt_result));
    }

    @Test
    public void withTheServiceStoppedTheListStaysEmpty() throws Exception {
        // rates() still waits on the task, so the task has to finish even when the download fails,
        // and the list must then be empty.
        server.stop(0);
        assertEquals(0, rates().getAdapter().getItemCount());
    }
}
