// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie:recyclerview-swipe; the served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * RecyclerView whose rows slide sideways to show a menu from the SwipeMenuCreator: swiping a row
 * left shows its right menu, swiping right its left menu. The menu is drawn beside the moved row
 * and works with any adapter. A tap on a menu item calls the listener; any other tap closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;
    /** The row that is moved or open, null when every row is closed. */
    private View row;
    private List<SwipeMenuItem> menu;
    private int direction;
    private float offset, downX, downY;
    /** The current gesture is handled here rather than by RecyclerView. */
    private boolean ownGesture, dragging;
    private int pressed;
    private ValueAnimator animator;

    private final Closeable closeable = new Closeable() {
        @Override
        public void smoothCloseMenu() {
            if (row != null) {
                animateTo(0);
            }
        }
    };

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            dragging = false;
            ownGesture = row != null;
            if (ownGesture) {
                pressed = itemAt(x, y);
                if (pressed < 0) {
                    closeable.smoothCloseMenu();
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && startsSwipe(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** True, and the gesture is taken over, once it moves a row sideways that has a menu there. */
    private boolean startsSwipe(MotionEvent e) {
        float dx = e.getX() - downX;
        if (menuCreator != null && getScrollState() != SCROLL_STATE_DRAGGING && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)
                && startSwipe(dx < 0)) {
            ownGesture = dragging = true;
        }
        return ownGesture;
    }

    /** Builds the menus of the row under the touch; false when that side's menu is empty. */
    private boolean startSwipe(boolean toLeft) {
        View child = findChildViewUnder(downX, downY);
        if (child == null) {
            return false;
        }
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        // The creator runs again at every swipe start, for the view type of the touched row,
        // whereas the library's adapter calls it once for each view holder it creates.
        menuCreator.onCreateMenu(left, right, getChildViewHolder(child).getItemViewType());
        List<SwipeMenuItem> items = (toLeft ? right : left).items;
        if (items.isEmpty()) {
            return false;
        }
        row = child;
        menu = items;
        direction = toLeft ? RIGHT_DIRECTION : LEFT_DIRECTION;
        offset = 0;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Also reached without interception when no row took the touch.
        if (!ownGesture && !(e.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(e))) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float width = menuWidth();
                    float moved = e.getX() - downX;
                    setOffset(direction == RIGHT_DIRECTION ? Math.max(-width, Math.min(0, moved))
                            : Math.min(width, Math.max(0, moved)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    animateTo(Math.abs(offset) > menuWidth() / 2 ? direction * menuWidth() : 0);
                } else if (pressed >= 0 && itemAt(e.getX(), e.getY()) == pressed && menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(closeable, getChildAdapterPosition(row), pressed, direction);
                }
                ownGesture = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(0);
                }
                ownGesture = false;
                break;
        }
        return true;
    }

    private int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu) {
            width += item.width;
        }
        return width;
    }

    /** Bounds of menu item i, which sits against the moved row's edge. */
    private Rect itemRect(int i) {
        int left = direction == RIGHT_DIRECTION ? row.getRight() + (int) offset
                : row.getLeft() + (int) offset - menuWidth();
        for (int j = 0; j < i; j++) {
            left += menu.get(j).width;
        }
        SwipeMenuItem item = menu.get(i);
        int height = item.height > 0 ? item.height : row.getHeight();
        int top = row.getTop() + (row.getHeight() - height) / 2;
        return new Rect(left, top, left + item.width, top + height);
    }

    private int itemAt(float x, float y) {
        for (int i = 0; row != null && i < menu.size(); i++) {
            if (itemRect(i).contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private void setOffset(float value) {
        offset = value;
        row.setTranslationX(value);
        invalidate();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (row != null) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (row != null && offset == 0) {
                    row = null;
                }
            }
        });
        animator.start();
    }

    /** A row that leaves the screen is closed at once, so a recycled view comes back unmoved. */
    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (child == row) {
            child.setTranslationX(0);
            offset = 0;
            row = null;
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; row != null && i < menu.size(); i++) {
            SwipeMenuItem item = menu.get(i);
            Rect rect = itemRect(i);
            if (item.background != null) {
                item.background.setBounds(rect);
                item.background.draw(c);
            }
            if (item.text != null) {
                paint.setColor(item.textColor);
                paint.setTextSize(item.textSize * getResources().getDisplayMetrics().scaledDensity);
                c.drawText(item.text, rect.exactCenterX(), rect.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
