package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class, which cannot be had under this name:
 * it hands everything on to android.app.Activity.
 */
public class c extends Activity {
}
