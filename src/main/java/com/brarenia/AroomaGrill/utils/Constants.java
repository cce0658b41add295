package com.brarenia.AroomaGrill.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The branch's settings and what the app keeps between screens.
 */
public class Constants {

    /** The server; the stand-in in stubs/ listens here. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public static String firstName = "", lastName = "";
    /** The stored delivery address: empty until a login brings one. */
    public static String address = "";
    /** The towns this branch delivers to. */
    public static Integer[] townId = {1, 2};
    public static double deliveryFee = 100, texPercent = 16, serviceCharges = 0;
    public static boolean taxInclude = false;
    public static String socialAppId = "";
    /** The delivery point of the block picked for the current town; 0 when none is. */
    public static double deliveryLatitude, deliveryLongitude;

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
