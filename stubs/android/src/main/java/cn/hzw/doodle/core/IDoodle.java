// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle.core;

/** A picture the finger draws on with the current pen, shape, colour and size. */
public interface IDoodle {
    /** Picture pixels per screen dp at the current fit; sizes are counted in picture pixels. */
    float getUnitSize();

    float getSize();

    void setSize(float size);

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    void setZoomerScale(float scale);

    void setIsDrawableOutside(boolean isDrawableOutside);

    float getDoodleMinScale();

    void setDoodleMinScale(float minScale);

    float getDoodleMaxScale();

    void setDoodleMaxScale(float maxScale);

    void addItem(IDoodleItem item);
}
