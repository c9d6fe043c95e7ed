package com.rallera.chj.myexam2019.Mycomponet;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.util.regex.Pattern;

public final class EditInputConnection extends BaseInputConnection {
    private final Pattern supplementaryCharPattern;
    private final CommitListener listener;

    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (!this.hasSupplementaryChars(text)) {
            this.listener.onTextCommitted(text);
        }

        return super.commitText(text, newCursorPosition);
    }

    private final boolean hasSupplementaryChars(CharSequence charSequence) {
        return this.supplementaryCharPattern.matcher(charSequence).find();
    }

    // A single backspace is sent as DEL key down/up events.
    public boolean deleteSurroundingText(int beforeLenght, int afterLenght) {
        boolean result;
        if (beforeLenght == 1 && afterLenght == 0) {
            if (super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = super.deleteSurroundingText(beforeLenght, afterLenght);
        }

        return result;
    }


    public EditInputConnection(View targetView, boolean fullEditor, CommitListener listener) {
        super(targetView, fullEditor);
        this.supplementaryCharPattern = Pattern.compile( "[^\\u0000-\\uFFFF]");
        this.listener = listener;
    }

    public  interface CommitListener {
        void onTextCommitted(CharSequence text);
    }

}
