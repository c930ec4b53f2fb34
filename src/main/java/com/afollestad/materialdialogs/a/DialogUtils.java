/*
 * Static helpers for dialogs: theme color lookup and alpha scaling, a dark-color test, setting a
 * background across API levels, showing and hiding the soft keyboard for a MaterialDialog's input
 * field, and an array membership test. The keyboard helpers cast the given DialogInterface to
 * MaterialDialog and take the input method service from the builder's context, so they need a
 * MaterialDialog.
 */
package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    @ColorInt
    public static int getDisabledColor(Context context) {
        // Picks a contrast base from the theme's primary text color: a dark one yields black and a
        // light one white, either at 30% alpha. An unresolved attribute gives 0, which counts as
        // dark, so the result is black.
        int color = resolveColor(context, android.R.attr.textColorPrimary);
        return adjustAlpha(isColorDark(color) ? Color.BLACK : Color.WHITE, .3f);
    }

    @ColorInt
    public static int adjustAlpha(@ColorInt int baseColor, float alpha) {
        // Scales the existing alpha rather than replacing it: an opaque color with 0.3 gets
        // round(255 × 0.3) = 77, and RGB stay unchanged.
        return Color.argb(Math.round(Color.alpha(baseColor) * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    @ColorInt
    public static int resolveColor(Context context, @AttrRes int color) {
        return resolveColor(context, color, 0);
    }

    @ColorInt
    public static int resolveColor(Context context, @AttrRes int color, int defValue) {
        // The TypedArray must be recycled, which the finally does even when getColor throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{color});
        try {
            return a.getColor(0, defValue);
        } finally {
            a.recycle();
        }
    }

    public static boolean isColorDark(@ColorInt int color) {
        // Weighted luma scaled to 0..1 and inverted: pure red gives 1 − 0.299 = 0.701, so dark,
        // and white gives 0, so light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View v, Drawable d) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(d);
        else
            v.setBackground(d);
    }

    ///////////////////////
    // KEYBOARD SHOW & HIDE
    ///////////////////////

    public static void showKeyboard(@NonNull final DialogInterface dialog, @NonNull final MaterialDialog.Builder builder) {
        final MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() != null) {
            // Posting defers the focus and show request to a later pass of the view's message
            // queue instead of running them within this call.
            materialDialog.getInputEditText().post(new Runnable() {
                @Override
                public void run() {
                    materialDialog.getInputEditText().requestFocus();
                    InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(materialDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    public static void hideKeyboard(@NonNull DialogInterface dialog, @NonNull MaterialDialog.Builder builder) {
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() != null) {
            InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                final View focusedView = materialDialog.getCurrentFocus();
                // Falls back to the dialog root view's window token when nothing has focus;
                // without any token nothing is hidden.
                final IBinder windowToken = focusedView != null ? focusedView.getWindowToken() : materialDialog.getView().getWindowToken();
                if (windowToken != null)
                    imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    ///////////////////
    // ARRAY UTIL
    ///////////////////

    public static <T> boolean isIn(@NonNull T value, @Nullable T[] search) {
        if (search == null || search.length == 0)
            return false;
        for (T val : search) {
            if (val.equals(value))
                return true;
        }
        return false;
    }
}
