// Stand-in for cn.caltelio.lib's WheelAdapter: the items of a LoopView wheel.
package cn.caltelio.lib.widget.wheel;

public interface WheelAdapter {
    Object getItem(int index);

    int getItemsCount();

    int indexOf(Object object);
}
