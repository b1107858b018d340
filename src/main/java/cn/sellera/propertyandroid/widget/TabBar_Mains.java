/*
 * Tab label whose text colour follows its selected state, so callers only need to call
 * setSelected.
 */
package cn.sellera.propertyandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;

/**
 * Bottom tab item: its label shows the primary colour while selected, grey otherwise.
 */
public class TabBar_Mains extends TextView {

    public TabBar_Mains(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Sets the unselected grey at creation, because the colour changes only inside
        // setSelected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.colorLump100));
    }
}
