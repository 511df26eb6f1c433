package com.dalnezo.common.utils.popwin;

/**
 * Click on an item of the float menu, by index (FloatUtils.addFloat).
 */
public interface PopupClickListener {

    /**
     * index is the position of the clicked item in the menu.
     */
    void click(int index);
}
