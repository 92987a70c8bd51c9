// Stand-in for the support library's ActionBarActivity, which no registry here serves:
// a plain Activity, whose platform action bar the app gets from its theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Lacks the library class's getSupportActionBar and its other support methods.
 */
public class ActionBarActivity extends Activity {
}
