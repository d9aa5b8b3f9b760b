/*
 * Prints the app's label, dev server address, primary colour and splash background colour, reading
 * each through R's ids under Robolectric.
 */
package com.zenrevik.legacygym.client;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example, run by itself (see README): prints the app's settings through R's ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesExample {
  @Test
  public void printSettings() {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    Resources.Theme splash = res.newTheme();
    // Passing true forces the style's values over any already set in the new theme, so the splash
    // attributes come from this style alone.
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = splash.obtainStyledAttributes(new int[] {android.R.attr.windowSplashScreenBackground});
    System.out.println("label: " + app.getApplicationInfo().loadLabel(app.getPackageManager()));
    System.out.println("dev server: " + res.getString(R.string.react_native_dev_server_ip) + ":"
        + res.getInteger(R.integer.react_native_dev_server_port));
    // The %08x format pads to eight hex digits, so the alpha byte stays visible in the ARGB value.
    System.out.printf("primary colour: #%08x%n", res.getColor(R.color.colorPrimary, null));
    // A splash theme lacking the attribute prints #00000000, the fallback of 0.
    System.out.printf("splash background: #%08x%n", a.getColor(0, 0));
    // Recycling returns the array to the framework, so it must not be read afterwards.
    a.recycle();
  }
}
