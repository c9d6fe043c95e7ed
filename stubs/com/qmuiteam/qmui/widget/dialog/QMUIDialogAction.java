package com.qmuiteam.qmui.widget.dialog;

/** Stand-in for QMUI's QMUIDialogAction (not served here): only the members this app calls. */
public class QMUIDialogAction {

    /** Called when the action's button is tapped, with the dialog and the action's index. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
