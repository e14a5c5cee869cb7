/*
 * Starts MainActivity under Robolectric, checks that the EMI calculator is shown first, then
 * chooses each spinner position and checks that the fragment class for that position is shown. The
 * rates address is pointed at a local port before the start and cleared after each test.
 */
package emi.calculator.everjustapps;

import static org.junit.Assert.assertEquals;

import emi.calculator.everjustapps.currency_convertor.DownloadTask;
import emi.calculator.everjustapps.fragments.Fragment_Compare_Loan;
import emi.calculator.everjustapps.fragments.Fragment_Currency_Convertor;
import emi.calculator.everjustapps.fragments.Fragment_Emi_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Gst_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Interest_Rate;
import emi.calculator.everjustapps.fragments.Fragment_Loan_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Loan_Period;
import emi.calculator.everjustapps.fragments.Fragment_Sip_Calculator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetAddress() {
        // Clears the system property so a later test does not inherit the redirected address.
        System.clearProperty(DownloadTask.RATES_ADDRESS);
    }

    @Test
    public void startsOnTheEmiCalculatorAndShowsEachChosenCalculator() {
        // Nothing listens here: the currency screen's download fails at once.
        System.setProperty(DownloadTask.RATES_ADDRESS, "http://127.0.0.1:9");
        MainActivity activity = Screens.start();
        assertEquals(Fragment_Emi_Calculator.class, Screens.shown(activity).getClass());
        Class<?>[] calculators = {Fragment_Emi_Calculator.class, Fragment_Loan_Calculator.class,
                Fragment_Interest_Rate.class, Fragment_Loan_Period.class, Fragment_Compare_Loan.class,
                Fragment_Gst_Calculator.class, Fragment_Sip_Calculator.class, Fragment_Currency_Convertor.class};
        // Going from the last position down makes each choice differ from the one before. That
        // includes the final choice of position 0, which turns the EMI calculator on again by
        // selection rather than by start-up.
        for (int position = calculators.length - 1; position >= 0; position--) {
            Screens.choose(activity, position);
            // The expected classes mirror MainActivity's list, so a change of order there must be
            // made here too.
            assertEquals(calculators[position], Screens.shown(activity).getClass());
        }
    }
}
