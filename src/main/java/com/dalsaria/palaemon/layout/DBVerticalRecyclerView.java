/*
 * A vertical grid for D-pad use that adds a top gap to the first row and a bottom gap to the last
 * row, hands arrow keys to a focus delegate, and can hold focus on itself instead of its children.
 * Key events go first to the delegate's left/up/right/down handlers; if they decline, an up or
 * down press is swallowed when the item one row away is not laid out. With focus blocking on, the
 * grid is focusable and blocks its descendants. requestFocus posts a task that reopens them and
 * focuses the selected child, and requestChildFocus records that child's position and blocks them
 * again. focusSearch unblocks the path to whatever view it finds.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.palaemon.delegate.PalaemonFocusRecyclerViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusRecyclerView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.VerticalGridView;

/**
 * <p>纵向Recyclerview</p>
 */
public class DBVerticalRecyclerView extends VerticalGridView implements PalaemonFocusRecyclerView {

    /**
     * Built in the constructor before any other call uses it; the directional key handling and the
     * next-focus targets all live here.
     */
    private PalaemonFocusRecyclerViewSystemDelegate palaemonFocusRecyclerViewSystemDelegate;

    /**
     * Stored already scaled by Axis.scaleY, so the getters return scaled pixels, not the values
     * passed to the setters.
     */
    private int bottomSpace, topSpace;

    /**
     * Mirrors the column count given to the layout manager; the decoration divides by it, so it
     * must stay above zero.
     */
    private int numColumns;

    /**
     * Kept so each rebuild removes the previous decoration instead of stacking another one.
     */
    private RecyclerView.ItemDecoration decor;

    /**
     * When true, the grid holds focus itself and only lets it into children while a request or
     * search is in progress.
     */
    private boolean isBlockFocus;

    private long onKeyInterval;

    public DBVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        palaemonFocusRecyclerViewSystemDelegate = new PalaemonFocusRecyclerViewSystemDelegate(this);
        // The delegate must exist before its attributes are read, hence this order.
        palaemonFocusRecyclerViewSystemDelegate.initAttributes(context, attrs);
        // One column, as the layout manager starts with; the edge checks divide by it.
        setNumColumns(1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    /**
     * Called again by each spacing setter; the offsets read topSpace, bottomSpace and numColumns
     * when items are measured.
     */
    public void addItemDecoration() {
        if (decor != null) {
            removeItemDecoration(decor);
        }
        decor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    // 第一行加顶部间距，最后一行加底部间距
                    if (childAdapterPosition < numColumns) {
                        outRect.top = topSpace;
                    }
                    // Start index of the last row. For example, 10 items in 3 columns gives
                    // (9)/3*3 = 9, so only position 9 gets the bottom gap; 9 items gives 6, so
                    // positions 6 to 8 get it.
                    if (childAdapterPosition >= (adapter.getItemCount() - 1) / numColumns * numColumns) {
                        outRect.bottom = bottomSpace;
                    }
                }
            }
        };
        addItemDecoration(decor);
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public int getTopSpace() {
        return topSpace;
    }

    public void setBottomSpace(int bottomSpace) {
        // Rebuilding the decoration applies the new gap; the same holds for the top setter.
        this.bottomSpace = Axis.scaleY(bottomSpace);
        addItemDecoration();
    }

    public void setTopSpace(int topSpace) {
        this.topSpace = Axis.scaleY(topSpace);
        addItemDecoration();
    }

    /**
     * 这里想请求上次的焦点，需要替换系统的方法（是ViewGroup 不是View类的方法）
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        //是否拦截焦点
        if (isBlockFocus) {
            //所有的viewholder数量
            Adapter adapter = getAdapter();
            // With no adapter there is nothing to select, so normal ViewGroup focus handling
            // applies.
            if (null == adapter) {
                return super.requestFocus(direction, previouslyFocusedRect);
            }
            // This count and the selected position are captured now; the posted task looks the
            // view up by the then-current selection but corrects from these captured values.
            int count = adapter.getItemCount();
            //当前选中item的position
            int selected = getSelectedPosition();
            // 当选中焦点不为空则获取其中的item的当前焦点
            if (-1 != selected) {
                // 保证其他焦点View已经收回自己视野
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Descendants are reopened and the grid itself made unfocusable so the
                        // child can take focus; requestChildFocus closes them again afterwards.
                        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        setFocusable(false);
                        //请求focus
                        View view = getLayoutManager().findViewByPosition(getSelectedPosition());
                        //如果focus项为ViewGroup的类型  则通过焦代表的focusTarget
                        if (null != view && view instanceof ViewGroup) {

                            // A ViewGroup item picks its own focusable descendant.
                            view.requestFocus();
                        } else if (null != view && view instanceof View) {
                            //如果focus为leaf 节点  则直接requestFocus
                            if (view.isFocusable()) {
                                view.requestFocus();
                            } else {
                                //当当前焦点的子节点不接受焦点的时候  则焦点应该后移动或者前移动一位进行焦点得设置
                                correctFocusChild(selected, count);
                            }

                        }
                        //如果找不到当前焦点  那说明没card 可以得到焦点  不在此处进行焦点后移后移操作
                    }
                }, 5);

            } else {
                // No selected item means nothing to restore, so the request is refused.
                return false;
            }


        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }

        // Returned when a position is selected; the posted runnable moves focus to it.
        return true;
    }

    /**
     * 当前选中的子节点不接受焦点时，把选中位置后移一位，最后一个则前移一位
     *
     * @param currentSelectedPosition 当前选中位置
     * @param count                   当前选中位置集合总数
     */
    private void correctFocusChild(int currentSelectedPosition, int count) {
        // With a single item there is no neighbour to move to.
        if (count == 1)
            return;
        // 要寻找的新元素位置
        int newViewPosition;

        View view;
        // 在中间位置 ,向后移动一位, 焦点元素
        // 如果是最后一个则向前移动一位
        if (currentSelectedPosition + 1 != count) {
            // Tries one step only. For example, with count 5, selection 2 moves to 3, and
            // selection 4 (the last) moves to 3. The move happens only if that neighbour is laid
            // out and focusable, and it changes the selection rather than requesting focus.
            newViewPosition = currentSelectedPosition + 1;
            view = getLayoutManager().findViewByPosition(newViewPosition);
            if (view != null && view.isFocusable()) {
                setSelectedPosition(newViewPosition);
            }
        } else {
            newViewPosition = currentSelectedPosition - 1;
            view = getLayoutManager().findViewByPosition(newViewPosition);
            if (view != null && view.isFocusable()) {
                setSelectedPosition(newViewPosition);
            }
        }

    }

    @Override
    public void requestChildFocus(View child, View focused) {

        // Super runs first so the child really holds focus before the grid is closed to
        // descendants again.
        super.requestChildFocus(child, focused);
        //是否拦截焦点
        if (isBlockFocus) {
            //记录当前的position
            int position = getLayoutManager().getPosition(child);
            ((GridLayoutManager) getLayoutManager()).setmFocusPosition(position);
            // Keeps the grid focusable, so the next requestFocus on it goes through the blocking
            // branch above.
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }


    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Mirrored after the layout manager is updated, so the decoration and key checks use the
        // same count.
        this.numColumns = numColumns;
    }

    public int getNumColumns() {
        return numColumns;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * 进行焦点的获取
     */

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Scroll state 2 is RecyclerView's settling state; left and right keys, pressed or
        // released, are dropped until the scroll settles.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && getScrollState() == 2) {
            return true;
        }

        // 获取Adapter，判断是否为Null
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return super.dispatchKeyEventPreIme(event);
        }


        //解决滚动问题
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each handler returns true when the delegate consumed the move, which ends dispatch
            // here.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (up())
                        return true;
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (down())
                        return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (left())
                        return true;
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (right())
                        return true;
                    break;

                default:
                    break;
            }
        }

        // 获取Adapter中数据的条目总和
        int count = adapter.getItemCount();
        //获取选中的item
        int position = getSelectedPosition();
        // 当为向下操作时，判断选中的item的position+clounm 是否存在居，处理滚动bug
        if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && position != (count - 1)) {
            // Checks the item exactly one row below; with 3 columns at position 4 that is position
            // 7. If it is not laid out, the key is swallowed rather than passed on.
            View view = getLayoutManager()
                    .findViewByPosition(position + numColumns);
            if (view == null) {
                return true;
            }
        } else if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && position != 0) {
            // Clamped at zero. For example, position 1 with 3 columns gives -2, so position 0 is
            // checked.
            int temp = position - numColumns;
            temp = temp < 0 ? 0 : temp;
            View view = getLayoutManager()
                    .findViewByPosition(temp);
            if (view == null) {
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        if (isBlockFocus) {
            // The first search runs with this grid open. The loop then walks from its result up
            // through each parent and unblocks any blocked group, so the view that is found can
            // accept focus.
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // 放开找到的焦点View及其各级父布局对子孙焦点的拦截
            View temp = super.focusSearch(focused, direction);
            while (null != temp) {
                if (temp instanceof ViewGroup && ((ViewGroup) temp).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    ((ViewGroup) temp).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                if (null != temp.getParent() && temp.getParent() instanceof View) {
                    temp = (View) temp.getParent();
                } else {
                    break;
                }
            }

        }

        // Repeated after the unblocking pass; this result is the one returned.
        return super.focusSearch(focused, direction);
    }

    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        // Only enabling changes the view state; setting false leaves focusability and descendant
        // blocking as they were.
        if (isBlockFocus) {
            this.setFocusable(true);
            //拦截孩子焦点
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        }

    }

    public long getOnKeyInterval() {
        return onKeyInterval;
    }

    @Override
    public void setOnKeyInterval(long onKeyInterval) {
        this.onKeyInterval = onKeyInterval;
    }

    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {

    }

    public boolean left() {
        // Returns true when the delegate handled the move, which dispatchKeyEventPreIme treats as
        // consumed; the other three directions work the same way.
        return palaemonFocusRecyclerViewSystemDelegate.left();
    }


    public boolean up() {
        return palaemonFocusRecyclerViewSystemDelegate.up();
    }


    public boolean right() {
        return palaemonFocusRecyclerViewSystemDelegate.right();
    }


    public boolean down() {
        return palaemonFocusRecyclerViewSystemDelegate.down();
    }


    public void setFocusLeftId(int nextFocusLeftId) {
        // The next-focus targets, by id or by view, are kept by the delegate, which uses them for
        // the directional moves.
        palaemonFocusRecyclerViewSystemDelegate.setFocusLeftId(nextFocusLeftId);
    }


    public void setFocusLeftView(View nextFocusLeftView) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusLeftView(nextFocusLeftView);
    }


    public void setFocusRightId(int nextFocusRightId) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusRightId(nextFocusRightId);
    }


    public void setFocusRightView(View nextFocusRightView) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusRightView(nextFocusRightView);
    }


    public void setFocusUpId(int nextFocusUpId) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusUpId(nextFocusUpId);
    }


    public void setFocusUpView(View nextFocusUpView) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusUpView(nextFocusUpView);
    }


    public void setFocusDownId(int nextFocusDownId) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusDownId(nextFocusDownId);
    }


    public void setFocusDownView(View nextFocusDownView) {
        palaemonFocusRecyclerViewSystemDelegate.setFocusDownView(nextFocusDownView);
    }


    @Override
    public float getOnFocusRatio() {
        // Fixed at 1.0; setOnFocusRatio does not change it.
        return 1.0f;
    }

    public void setOnFocusRatio(float onFocusRatio) {
        // 这里只是接口定义
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        // No focus background is provided; setOnFocusBgRes does not store one.
        return null;
    }


    public void setOnFocusBgRes(FocusedBgResource onFocusBg) {
        // 这里只是接口定义
    }

    public void setOnRecyclerViewPalaomenListener(PalaemonFocusRecyclerViewSystemDelegate.OnPalaemonFocusRecyclerViewSystemDelegateListener onRecyclerViewPalaomenListener) {
        // The listener is held and called by the delegate, not by this class.
        palaemonFocusRecyclerViewSystemDelegate.setOnPalaemonFocusRecyclerViewSystemDelegateListener(onRecyclerViewPalaomenListener);
    }
}
