package emi.calculator.everjustapps.gst_calculator;

import java.util.ArrayList;
import java.util.List;

/**
 * The GST history shared by the calculator and its history screen.
 */
public class Constant_Data {

    public static Gst_SharedPreference sharedPreference;
    public static List<Gst_Data> Gst_Data_list = new ArrayList<>();
}
