/*
 * Marks the tag editor activity once any EditText gains focus in its view tree; this listener only
 * sets editTextFocused to true.
 */
package app.listener;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.daltezo.music.activities.tageditor.AbsTagEditorActivity;

public final class TagEditorFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public final AbsTagEditorActivity activity;

    public TagEditorFocusListener(AbsTagEditorActivity activity){
          super();
          this.activity = activity;
    }
    
    @Override
    public final void onGlobalFocusChanged(View oldFocus,View newFocus){
          // A null newFocus means focus was cleared, which leaves the flag unchanged.
          if(newFocus != null){
          if (newFocus instanceof EditText) {
            activity.editTextFocused = true;
          }}
}

}
