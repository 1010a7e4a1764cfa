// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle.core;

/** An item that can be picked and edited after it is drawn. */
public interface IDoodleSelectableItem extends IDoodleItem {
    IDoodlePen getPen();

    IDoodleColor getColor();

    float getSize();

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);
}
