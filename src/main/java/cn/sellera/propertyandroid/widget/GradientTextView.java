package cn.sellera.propertyandroid.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sellera.ebpmcAndroid.R;

/**
 * A TextView whose text runs in a horizontal gradient from its text colour to the primary colour.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, getCurrentTextColor(),
                getResources().getColor(R.color.colorPrimary), Shader.TileMode.CLAMP));
    }
}
