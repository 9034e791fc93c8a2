/*
 * Attaches a key listener to a dialog that swallows back key events so the dialog stays open.
 */
@file:JvmName("DialogBackKeyHelper")

package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

fun setBackKeyListener(dialog: Dialog) {
    // This replaces any key listener already set on the dialog.
    dialog.setOnKeyListener { dialogInterface, keyCode, event -> isBackKey(dialogInterface, keyCode, event) }
}

// 消费返回键事件，使弹窗无法通过返回键关闭
private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
    // True is returned for both down and up back events; any other key returns false and gets
    // default handling.
    return keyCode == KeyEvent.KEYCODE_BACK
}
