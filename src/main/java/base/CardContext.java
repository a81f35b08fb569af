package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The support action bar hosts each screen's custom view.
 */
public class CardContext extends AppCompatActivity {

    /**
     * Null when the screen's theme has no action bar, as getSupportActionBar returns then.
     */
    public ActionBar getActionBarHost() {
        return getSupportActionBar();
    }
}
