// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle.core;

public interface IDoodleItemListener {
    void onPropertyChanged(int property);
}
