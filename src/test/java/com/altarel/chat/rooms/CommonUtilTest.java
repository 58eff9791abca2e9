/*
 * Checks CommonUtil under Robolectric. It tests how getTimeStamp formats stored timestamps, and
 * that isInternetOn shows an "Internet Error" alert only when the shadowed ConnectivityManager has
 * no active network, with the positive button closing the alert.
 */
package com.altarel.chat.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.altarel.chat.rooms.Utilities.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /**
     * The format of stored timestamps; each case formats a Calendar with it and passes the text to
     * getTimeStamp.
     */
    private static final SimpleDateFormat STORED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void timeStampShowsTimeForTodayAndDateForAnotherDayWithTheSameDayOfMonth() {
        Calendar now = Calendar.getInstance();
        // Pinning the time to 13:05 gives an afternoon hour, such as "01:05 PM" in an English
        // locale, which separates the 12-hour "hh" clock from the 24-hour one.
        now.set(Calendar.HOUR_OF_DAY, 13);
        now.set(Calendar.MINUTE, 5);
        assertEquals(new SimpleDateFormat("hh:mm a").format(now.getTime()),
                CommonUtil.getTimeStamp(STORED.format(now.getTime())));

        // Going back a year keeps the day of month, hour and minute, so getting the date-and-time
        // form shows that getTimeStamp compares more than the day of month.
        now.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("dd LLL, hh:mm a").format(now.getTime()),
                CommonUtil.getTimeStamp(STORED.format(now.getTime())));

        // Text that does not match the stored format yields an empty string instead of an
        // exception.
        assertEquals("", CommonUtil.getTimeStamp("yesterday at noon"));
    }

    @Test
    public void internetAlertShowsOnlyWithoutConnection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the bare Activity the app's theme before it hosts the alert.
        activity.setTheme(R.style.AppTheme);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // With a connected Wi-Fi network, isInternetOn returns false and no dialog has been shown
        // yet.
        assertFalse(CommonUtil.isInternetOn(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        // With no active network, it returns true and shows the alert.
        assertTrue(CommonUtil.isInternetOn(activity));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Internet Error", shadowOf(alert).getTitle().toString());
        assertEquals("Please connect with Internet.", shadowOf(alert).getMessage().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted, so the main looper must run before the alert reports that it is
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }
}
