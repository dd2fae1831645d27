// Stand-in for MagicIndicator 1.5.0 (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Line along the bottom under the current title, sliding between titles while the pager scrolls.
 * It is as wide as the title, or lineWidth in MODE_EXACTLY.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private Integer[] colors = {Color.BLACK};
    private ViewGroup titles;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** One colour per page, repeated when there are more pages. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset) {
        titles = titleContainer;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles == null ? 0 : titles.getChildCount();
        if (count == 0 || position >= count) {
            return;
        }
        View current = titles.getChildAt(position), next = titles.getChildAt(Math.min(position + 1, count - 1));
        float center = current.getLeft() + current.getWidth() / 2f
                + ((next.getLeft() + next.getWidth() / 2f) - (current.getLeft() + current.getWidth() / 2f)) * positionOffset;
        float width = mode == MODE_EXACTLY ? lineWidth
                : current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset;
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight(), paint);
    }
}
