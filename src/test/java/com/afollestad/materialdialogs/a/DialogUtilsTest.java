/*
 * Checks three groups of DialogUtils helpers under Robolectric: colour darkness and alpha scaling,
 * membership search in a string array, and showing and hiding the soft keyboard for a dialog with
 * an input field. The keyboard test builds a visible activity so the dialog has a window to show
 * in.
 */
package com.afollestad.materialdialogs.a;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void darknessAndAlpha() {
        assertTrue(DialogUtils.isColorDark(Color.RED));
        // Red must count as dark while mid grey (128, 128, 128) must not.
        assertFalse(DialogUtils.isColorDark(Color.rgb(128, 128, 128)));
        // 0.3 × 255 = 76.5, so the expected alpha of 77 requires rounding rather than truncation,
        // which would give 76; the RGB channels must come back unchanged.
        assertEquals(Color.argb(77, 10, 20, 30), DialogUtils.adjustAlpha(Color.rgb(10, 20, 30), .3f));
    }

    @Test
    public void arraySearch() {
        // A null array and an empty array must both answer false rather than throw.
        assertFalse(DialogUtils.isIn("x", (String[]) null));
        assertFalse(DialogUtils.isIn("x", new String[0]));
        assertTrue(DialogUtils.isIn("x", new String[]{"y", "x"}));
        assertFalse(DialogUtils.isIn("z", new String[]{"y", "x"}));
    }

    @Test
    public void keyboardShowsAndHidesForInputDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).input("hint", "", (dialog, input) -> { });
        MaterialDialog dialog = builder.show();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        DialogUtils.showKeyboard(dialog, builder);
        // Running pending main-looper tasks lets any posted focus or keyboard request take effect
        // before focus and soft-input state are checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.getInputEditText().hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // No idling follows this call, so hideKeyboard must hide the soft input before it returns
        // for the assert to pass.
        DialogUtils.hideKeyboard(dialog, builder);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
