package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Fragments extending BaseFragment2 expect to be attached to one.
 */
public class BaseActivity extends AppCompatActivity {
}
