/*
 * Abstract AppCompat activity base whose overridable setToolbar makes the given toolbar the
 * support action bar.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** The app's activities (themed by App through the night mode); a toolbar can be the action bar. */
abstract class AbsThemeActivity : AppCompatActivity() {
    open fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }
}
