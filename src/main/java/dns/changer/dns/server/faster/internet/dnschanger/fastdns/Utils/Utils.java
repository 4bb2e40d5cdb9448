/*
 * Static helpers for a connectivity check, two preference-backed values and a centered long toast;
 * each value lives in its own preferences file named like its key.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public class Utils {


    /*method for check network connection*/
    public static boolean isOnline(Context context) {
        ConnectivityManager internetManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the first check below
        // catches before any method is called on it.
        NetworkInfo networkInfo = internetManager.getActiveNetworkInfo();
        // All four conditions must hold, so a network that is only connecting still yields false
        // because isConnected is also required.
        return networkInfo != null && networkInfo.isConnectedOrConnecting() &&
                networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /*method for set ads value in session*/
    public static void setAds(Context context, int isAdd) {
        SharedPreferences preferences = context.getSharedPreferences("ads_const", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ads_const", isAdd);
        editor.apply();
    }

    /*method for get ads value from session*/
    public static int getAds(Context context){
        SharedPreferences preferences =
                context.getSharedPreferences("ads_const", Context.MODE_PRIVATE);
        // Returns 0 until setAds has stored a value.
        return preferences.getInt("ads_const", 0);
    }

    /*method for set first openning flag in session*/
    public static void setFirstTime(Context context, boolean isAdd) {
        SharedPreferences preferences = context.getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("FirstTime", isAdd);
        editor.apply();
    }

    /*method for get first openning flag from session*/
    public static boolean getFirstTime(Context context){
        SharedPreferences preferences =
                context.getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first launch until setFirstTime(context,
        // false) is called.
        return preferences.getBoolean("FirstTime", true);
    }

    /*method for show toast message*/
    public static void showMessage(Context context, String msg) {
        // Concatenating with an empty string turns any value, including null, into text; the toast
        // is then centered on screen.
        Toast toast = Toast.makeText(context, "" + msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
