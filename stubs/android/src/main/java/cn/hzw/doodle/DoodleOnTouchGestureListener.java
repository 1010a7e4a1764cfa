// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle;

import android.view.MotionEvent;

import cn.forward.androids.TouchGestureDetector;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Draws with the finger: a drag adds a stroke (added to the doodle when it begins, then
 * extended), a tap adds a dot. Hand-written strokes are not selectable, so no item is ever
 * selected and the selection listener is not called. Nothing is drawn in edit mode.
 */
public class DoodleOnTouchGestureListener implements TouchGestureDetector.IOnTouchGestureListener {
    private final DoodleView doodle;
    private final ISelectionListener selectionListener;
    private boolean supportScaleItem = true;
    private DoodlePath current;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
        this.selectionListener = selectionListener;
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        this.supportScaleItem = supportScaleItem;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onScrollBegin(MotionEvent e) {
        if (doodle.isEditMode()) return;
        current = newPath(e);
        doodle.addItem(current);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (current == null) return false;
        current.lineTo(doodle.toX(e2.getX()), doodle.toY(e2.getY()));
        doodle.invalidate();
        return true;
    }

    @Override
    public void onScrollEnd(MotionEvent e) {
        current = null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (doodle.isEditMode()) return false;
        doodle.addItem(newPath(e));
        return true;
    }

    private DoodlePath newPath(MotionEvent e) {
        return new DoodlePath(doodle.getPen(), doodle.getShape(), doodle.getColor(), doodle.getSize(),
                doodle.toX(e.getX()), doodle.toY(e.getY()));
    }

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
