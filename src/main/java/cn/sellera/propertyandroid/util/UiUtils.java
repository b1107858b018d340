/*
 * Collects static helpers that style views, convert between pixel and dp units, format dates and
 * text, and keep a button's enabled state in sync with input fields. Most methods take a Context
 * only to resolve colours, drawables or display density. The colour helpers map short string codes
 * to colour resources, and bindEnableWhen wires listeners that re-run a caller-supplied condition
 * whenever a watched field changes.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class UiUtils {

  /**
   * Styles a two-item menu with the first item active: full oval and black text for item 1,
   * lighter oval and colorLump100 text for item 2.
   */
  public static void applyMenuStyle(
      Context context,
      TextView btn1,
      TextView text1,
      TextView btn2,
      TextView text2) {
    btn1.setBackground(context.getResources().getDrawable(R.drawable.menu_oval));
    text1.setTextColor(context.getResources().getColor(R.color.black));
    btn2.setBackground(context.getResources().getDrawable(R.drawable.menu_oval_less));
    text2.setTextColor(context.getResources().getColor(R.color.colorLump100));
    }

  /**
   * Divides by screen density and adds 0.5 before truncating, so the result is rounded; 25 px at
   * density 2.0 gives 12.5 + 0.5, which is 13 dp.
   */
  public static int pxToDp(Context c, float pxValue) {
    float scale = c.getResources().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * Parses a yyyy-MM-dd string and returns "周" plus one day character, for example "周天" for a
   * Sunday. If parsing fails, the calendar keeps the current time, so the weekday of today is
   * returned.
   */
  public static String getWeekdayOf(String dateStr) {
    String week = "周";
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
    Calendar cal = Calendar.getInstance();
    try {
      cal.setTime(f.parse(dateStr));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      week = week + "天";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
      week = week + "一";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
      week = week + "二";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
      week = week + "三";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
      week = week + "四";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
      week = week + "五";
    }
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
      week = week + "六";
    }
    return week;
  }

  /**
   * Sets visibility and background, then makes the view three cells wide; a cellUnit of 40 gives
   * 120 px. The view's parent must be a LinearLayout, because its layout params are cast to that
   * type.
   */
  public static void setViewLayout(
      Context context,
      TextView child,
      int visibility,
      int cellUnit,
      int bgResId) {
    child.setVisibility(visibility);
    child.setBackground(context.getResources().getDrawable(bgResId));
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
    params.width = 3 * cellUnit;
    child.setLayoutParams(params);
  }

  /**
   * Appends the highlight in 【】 brackets inside an HTML font tag, so the colour appears only when
   * the string is rendered as HTML.
   */
  public static String highlightText(String msg, String highlightString) {
    return msg + "<font color='#3DA7EF'>【" + highlightString + "】</font>";
  }

  /**
   * The px value for the action bar colour at this scroll offset: the offset itself, which the
   * caller turns into dp.
   */
  public static int getColorValue(Context context, int scrollY) {
    return scrollY;
  }

  /**
   * Multiplies by density and rounds the same way as pxToDp; 10 dp at density 1.5 gives 15.5,
   * which truncates to 15 px.
   */
  public static int dpToPx(Context c, float dp) {
    final float scale = c.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Gives the view's background and the text the same colour. Codes "1" to "4" share one colour
   * and "100" to "102" share another; any other string leaves the id at 0.
   */
  public static void setBackgroundAndTextColor(Context context, View v, TextView textView, String colorType) {
      int resourceId = 0;
      switch (colorType) {
          case "1":
          case "2":
          case "3":
          case "4":
              resourceId = R.color.colorLump1;
              break;
          case "100":
          case "101":
          case "102":
              resourceId = R.color.colorLump102;
              break;
          case "colorAccent":
              resourceId = R.color.colorAccent;
              break;
          case "black":
              resourceId = R.color.black;
              break;
      }
      v.setBackgroundColor(context.getResources().getColor(resourceId));
      textView.setTextColor(context.getResources().getColor(resourceId));

  }

    /**
     * Uses the same code-to-colour mapping as setBackgroundAndTextColor but colours only the text.
     * The image is shown for "colorAccent" and hidden for "black" while keeping its space; other
     * codes leave it as it was.
     */
    public static void applyTextColor(Context context, TextView textView, ImageView imageView, String colorType) {
        int color = 0;
        switch (colorType) {
            case "1":
            case "2":
            case "3":
            case "4":
                color = R.color.colorLump1;
                break;
            case "100":
            case "101":
            case "102":
                color = R.color.colorLump102;
                break;
            case "colorAccent":
                color = R.color.colorAccent;
                break;
            case "black":
                color = R.color.black;
                break;
        }
        textView.setTextColor(context.getResources().getColor(color));
        if ("colorAccent".equals(colorType)) {
            imageView.setVisibility(View.VISIBLE);
        } else if ("black".equals(colorType)) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

  /**
   * Switching the transformation method resets the cursor, so it is moved back to the end of the
   * text afterwards.
   */
  public static void setPasswordHidden(EditText editText, boolean hidden) {
    if (hidden) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      editText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
    }
    Selection.setSelection(editText.getText(), editText.getText().length());
  }

  /**
   * Sets the target's enabled state from the condition once, then re-evaluates it after each text
   * change in a watched field or each toggle of a watched checkbox. If the condition throws, the
   * exception is printed and the enabled state stays as it was.
   */
  public static void bindEnableWhen(final TextView[] textViews, final TextView textView, final Callable<Boolean> condition) {
    try {
        boolean enable = condition.call();
        textView.setEnabled(enable);
    } catch (Exception e) {
        e.printStackTrace();
    }

    // One watcher instance is shared by all non-checkbox fields, since it only re-reads the
    // condition and ignores which field changed.
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                boolean enable = condition.call();
                textView.setEnabled(enable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    for (TextView v : textViews) {
        // CheckBox extends TextView, so it must be tested first; its checked-change listener
        // replaces any listener already set on it.
        if (v instanceof CheckBox) {
            ((CheckBox) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        boolean enable = condition.call();
                        textView.setEnabled(enable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            v.addTextChangedListener(watcher);
        }
    }
  }

    /**
     * A null view is silently ignored.
     */
    public static void setRoundedBackground(View view, int color, float radius) {
        if (view != null)
            view.setBackgroundDrawable(createRoundedDrawable(color, radius));
    }

    /**
     * Builds a solid rectangle fill whose corner radius is given in pixels.
     */
    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        gd.setCornerRadius(radius);
        return gd;
    }
}
