/*
 * Horizontal grid list that takes part in the focus system. A D-pad press is first checked against
 * the item one column over. It is then offered to PalaemonFocusRecyclerViewSystemDelegate through
 * left, right, up and down, and only then passed to the grid. A replaceable item decoration adds
 * scaled space before the first column and after the last. In block-focus mode the list itself is
 * the focus target and hands focus to the selected item when entered.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.graphics.Rect;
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
import com.dalsaria.palaemon.leanback.HorizontalGridView;

public class DBHorizontalRecyclerView extends HorizontalGridView implements
    PalaemonFocusRecyclerView {

  /**
   * Built in the constructor and given the XML attributes; it performs the directional moves and
   * stores the explicit next-focus targets.
   */
  private PalaemonFocusRecyclerViewSystemDelegate mPalaemonFocusRecyclerViewSystemDelegate;
  private int leftSpace;
  private int rightSpace;
  /**
   * Copy of the row count given to the grid, read by the spacing decoration and the key checks.
   */
  private int numRows;
  //设置间距
  private ItemDecoration decor;

  private boolean isBlockFocus;//是否拦截焦点

  public DBHorizontalRecyclerView(Context context) {
    this(context, null);
  }

  public DBHorizontalRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DBHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mPalaemonFocusRecyclerViewSystemDelegate = new PalaemonFocusRecyclerViewSystemDelegate(this);
    mPalaemonFocusRecyclerViewSystemDelegate.initAttributes(context, attrs);
    // One row, as the layout manager starts with; the spacing and key checks step by it.
    setNumRows(1);
  }

  /**
   * Removes the previous decoration before adding a new one, so each spacing change replaces the
   * offsets instead of stacking them.
   */
  private void addItemDecoration() {
    if (decor != null) {
      removeItemDecoration(decor);
    }
    decor = new ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        int index = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
          // Positions below numRows count as the first column and get the left space.
          if (index < numRows) {
            outRect.left = leftSpace;
          }
          // (count - 1) / numRows * numRows is the first position of the last column. With 7 items
          // in 2 rows it is 6, so only position 6 gets the right space; with 8 items, positions 6
          // and 7 do.
          if (index >= (adapter.getItemCount() - 1) / numRows * numRows) {
            outRect.right = rightSpace;
          }
        }
      }
    };
    addItemDecoration(decor);
  }

  public int getLeftSpace() {
    return leftSpace;
  }

  public int getRightSpace() {
    return rightSpace;
  }

  /**
   * Stores the Axis.scale result, so getLeftSpace returns the scaled value, not the one passed in.
   */
  public void setLeftSpace(int value) {
    this.leftSpace = Axis.scale(value);
    addItemDecoration();
  }

  public void setRightSpace(int value) {
    this.rightSpace = Axis.scale(value);
    addItemDecoration();
  }

  @Override
  public void setNumRows(int numRows) {
    super.setNumRows(numRows);
    this.numRows = numRows;
  }

  public int getNumRows() {
    return numRows;
  }

  /**
   * While the list is settling, up and down presses (both their down and up actions) are swallowed
   * at the final return true, so focus cannot move vertically mid-scroll.
   */
  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||
        event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) &&
        getScrollState() == SCROLL_STATE_SETTLING) {
    } else {
      RecyclerView.Adapter adapter = getAdapter();
      if (adapter != null) {
        int count = adapter.getItemCount();
        int currentIndex = getSelectedPosition();
        // Right is checked only when a next column exists by index. With one row, 10 items and
        // position 3 selected, it looks up position 4; if that item is not laid out or not
        // visible, the press is consumed so focus stays put.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()
            == KeyEvent.KEYCODE_DPAD_RIGHT && currentIndex < count - numRows) {
          View view = getLayoutManager().findViewByPosition(currentIndex + numRows);
          if (view == null || view.getVisibility() != View.VISIBLE) {
            return true;
          }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()
            == KeyEvent.KEYCODE_DPAD_LEFT && currentIndex >= numRows) {
          // Same check for left, looking one column back once the selection is past the first
          // column.
          View view = getLayoutManager().findViewByPosition(currentIndex - numRows);
          if (view == null || view.getVisibility() != View.VISIBLE) {
            return true;
          }
        }
      }
      // Only key-down events reach the delegate; a true result from its move consumes the key,
      // otherwise the grid handles it.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        switch (event.getKeyCode()) {
          case KeyEvent.KEYCODE_DPAD_LEFT:
            boolean result = left();
            if (result) {
              return true;
            }
            break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            result = right();
            if (result) {
              return true;
            }
            break;
          case KeyEvent.KEYCODE_DPAD_UP:
            result = up();
            if (result) {
              return true;
            }
            break;
          case KeyEvent.KEYCODE_DPAD_DOWN:
            result = down();
            if (result) {
              return true;
            }
            break;
        }
      }
      return super.dispatchKeyEventPreIme(event);
    }
    return true;
  }

  /**
   * In block mode the list gives up its own focusability and sends focus straight to the selected
   * item. With no selection, or no laid-out view for it, the grid's normal handling runs.
   */
  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    if (isBlockFocus) {
      setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
      setFocusable(false);
      if (RecyclerView.NO_POSITION != getSelectedPosition()) {
        View view = getLayoutManager().findViewByPosition(getSelectedPosition());
        if (view != null) {
          view.requestFocus();
          return true;
        }
      }
    }
    return super.requestFocus(direction, previouslyFocusedRect);
  }

  /**
   * In block mode descendants are unblocked, and a first search finds a target. The walk from that
   * target up through its parents clears each FOCUS_BLOCK_DESCENDANTS it meets. The search then
   * runs again and its result is returned.
   */
  @Override
  public View focusSearch(View focused, int direction) {
    if (isBlockFocus) {
      setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
      View temp = super.focusSearch(focused, direction);
      while (temp != null) {
        if (temp instanceof ViewGroup
            && ((ViewGroup) temp).getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
          ((ViewGroup) temp).setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        }
        if (temp.getParent() != null && temp.getParent() instanceof View) {
          temp = (View) temp.getParent();
        } else {
          break;
        }
      }
    }
    return super.focusSearch(focused, direction);
  }

  /**
   * Once a child holds focus, block mode makes the list focusable and blocking again, ready for
   * the next requestFocus.
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    if (isBlockFocus) {
      setFocusable(true);
      setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
  }

  /**
   * Turning the mode off only clears the flag; focusability set earlier stays.
   */
  public void setBlockFocus(boolean isBlockFocus) {
    this.isBlockFocus = isBlockFocus;
    if (this.isBlockFocus) {
      setFocusable(true);
      setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
  }

  @Deprecated
  public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
  }

  /**
   * The direction methods forward to the delegate, and their result decides whether
   * dispatchKeyEventPreIme consumes the key.
   */
  public boolean left() {
    return mPalaemonFocusRecyclerViewSystemDelegate.left();
  }

  public boolean up() {
    return mPalaemonFocusRecyclerViewSystemDelegate.up();
  }

  public boolean right() {
    return mPalaemonFocusRecyclerViewSystemDelegate.right();
  }

  public boolean down() {
    return mPalaemonFocusRecyclerViewSystemDelegate.down();
  }

  /**
   * Explicit next-focus targets, by id or view, are stored in the delegate.
   */
  public void setFocusLeftId(int nextFocusLeftId) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftId(nextFocusLeftId);
  }

  public void setFocusLeftView(View nextFocusLeftView) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusLeftView(nextFocusLeftView);
  }

  public void setFocusRightId(int nextFocusRightId) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightId(nextFocusRightId);
  }

  public void setFocusRightView(View nextFocusRightView) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusRightView(nextFocusRightView);
  }

  public void setFocusUpId(int nextFocusUpId) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpId(nextFocusUpId);
  }

  public void setFocusUpView(View nextFocusUpView) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusUpView(nextFocusUpView);
  }

  public void setFocusDownId(int nextFocusDownId) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownId(nextFocusDownId);
  }

  public void setFocusDownView(View nextFocusDownView) {
    mPalaemonFocusRecyclerViewSystemDelegate.setFocusDownView(nextFocusDownView);
  }

  public void setOnFocusRatio(float onFocusRatio) {
  }

  /**
   * The list reports a fixed ratio of 1.0, and getOnFocusBgRes returns null; the matching setters
   * store nothing.
   */
  @Override
  public float getOnFocusRatio() {
    return 1.0f;
  }

  @Override
  public FocusedBgResource getOnFocusBgRes() {
    return null;
  }

  public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
  }

  public void setOnRecyclerViewPalaomenListener(PalaemonFocusRecyclerViewSystemDelegate.OnPalaemonFocusRecyclerViewSystemDelegateListener listener){
    mPalaemonFocusRecyclerViewSystemDelegate.setOnPalaemonFocusRecyclerViewSystemDelegateListener(listener);
  }


}
