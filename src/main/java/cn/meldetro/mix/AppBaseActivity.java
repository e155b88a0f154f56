/*
 * An Activity subclass that declares no members of its own.
 */
package cn.meldetro.mix;

import android.app.Activity;

public class AppBaseActivity extends Activity {
}
