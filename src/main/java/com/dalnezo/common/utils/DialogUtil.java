/*
 * Builds and shows simple AlertDialogs. The dialogBuilder overloads set only the title, message or
 * view that is given. showTips builds on the String overload, adds a positive button and shows the
 * dialog at once. Resource-id overloads resolve their strings through the Context, then delegate
 * to the String versions.
 */
package com.dalnezo.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

/**
 * 弹窗辅助类
 */
public class DialogUtil {

  public static AlertDialog.Builder dialogBuilder(Context context, String title,
                                                  String text) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (text != null) {
      builder.setMessage(text);
    }
    if (title != null) {
      builder.setTitle(title);
    }
    return builder;
  }

  /**
   * Same as the plain String overload, except that Html.fromHtml parses the message as HTML.
   */
  public static AlertDialog.Builder dialogBuilder(Context context, String title,
                                                  String text, int style) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (text != null) {
      builder.setMessage(Html.fromHtml(text));
    }
    if (title != null) {
      builder.setTitle(title);
    }
    return builder;
  }

  /**
   * @param context
   * @param titleId title resource id or 0
   * @param view view to build into dialog, or null
   * @return dialog builder
   */
  public static AlertDialog.Builder dialogBuilder(Context context, int titleId,
                                                  View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (view != null) {
      builder.setView(view);
    }
    if (titleId > 0) {
      builder.setTitle(titleId);
    }
    return builder;
  }

  public static AlertDialog.Builder dialogBuilder(Context context, int titleId,
                                                  int textResId) {
    // An id of 0 or below means no title or no message, so no resource lookup is made for it.
    String title = titleId > 0 ? context.getResources().getString(titleId) : null;
    String text = textResId > 0 ? context.getResources().getString(textResId) : null;
    return dialogBuilder(context, title, text);
  }

  public static Dialog showTips(Context context, String title, String text) {
    return showTips(context, title, text, null, null);
  }

  public static Dialog showTips(Context context, int title, int text) {
    // Unlike dialogBuilder, these int overloads look up every id unchecked, so an id of 0 throws
    // Resources.NotFoundException.
    return showTips(context, context.getString(title), context.getString(text));
  }

  public static Dialog showTips(Context context, int title, int text, int closeBtnText,
                                DialogInterface.OnDismissListener dismissListener) {
    return showTips(context, context.getString(title), context.getString(text),
        context.getString(closeBtnText), dismissListener);
  }

  /**
   * @param context
   * @param title String, or null for no title
   * @param text String, or null for no text
   * @param closeBtnText positive button text
   * @param dismissListener called when the prompt is dismissed, or null
   * @return created dialog
   */
  public static Dialog showTips(
      Context context, String title, String text, String closeBtnText,
      DialogInterface.OnDismissListener dismissListener) {
    AlertDialog.Builder builder = dialogBuilder(context, title, text);
    builder.setCancelable(true);
    // A null click listener still closes the dialog when the button is pressed, and that close
    // fires dismissListener.
    builder.setPositiveButton(closeBtnText, null);

    Dialog dialog = builder.show();
    dialog.setCanceledOnTouchOutside(true);
    // Set after show, yet it still covers every later dismissal: button, back key or outside
    // touch.
    dialog.setOnDismissListener(dismissListener);
    return dialog;
  }

}
