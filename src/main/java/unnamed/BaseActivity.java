package unnamed;

import androidx.activity.ComponentActivity;

/**
 * Base of the app's screens: an androidx ComponentActivity (lifecycle, back dispatcher).
 */
public class BaseActivity extends ComponentActivity {
}
