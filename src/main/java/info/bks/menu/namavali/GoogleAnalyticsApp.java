/*
 * Application subclass holding an analytics property ID, three tracker names and a tracker map
 * that starts empty.
 */
package info.bks.menu.namavali;

import android.app.Application;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {
  private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

  public static int GENERAL_TRACKER = 0;

  public enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
  }

  public HashMap mTrackers = new HashMap<>();

}
