/*
 * An EditText whose onCheckIsTextEditor always returns false, so the system does not treat it as a
 * text editor for the soft keyboard.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
