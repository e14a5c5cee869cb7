package emi.calculator.everjustapps.sip_calculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats of the SIP screens. Amounts are written with grouping separators, such as
 * 12,809, and read back by stringToDouble.
 */
public class Global {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /** 12809 gives "12,809" and 809.5 gives "809.5"; at most two decimals are kept. */
    public static String doubleToString(double value) {
        return new DecimalFormat("#,##0.##", SYMBOLS).format(value);
    }

    /** Reads an amount written by doubleToString or NumberTextWatcher: "12,809" gives 12809. */
    public static double stringToDouble(String text) {
        return Double.parseDouble(text.replace(",", "").trim());
    }

    /** The short form: 809 stays "809", 12809 gives "12.8K", then M and B. */
    public static String format(long value) {
        return shortForm(value, new double[]{1e9, 1e6, 1e3}, new String[]{"B", "M", "K"}, "0.#", "");
    }

    /** The short form in Indian units: 12809 gives "12.81 Thousand", then Lakh and Crore. */
    public static String indianCurrencyValue(double value) {
        return shortForm(value, new double[]{1e7, 1e5, 1e3}, new String[]{"Crore", "Lakh", "Thousand"}, "0.##", " ");
    }

    private static String shortForm(double value, double[] units, String[] names, String pattern, String space) {
        DecimalFormat format = new DecimalFormat(pattern, SYMBOLS);
        for (int i = 0; i < units.length; i++) {
            if (Math.abs(value) >= units[i]) {
                return format.format(value / units[i]) + space + names[i];
            }
        }
        return format.format(value);
    }
}
