/*
 * Holds one entry of an items menu: width, title, index and item id, plus an offset derived from
 * the id.
 */
package com.alibaba.mobileim.aop.model;

/**
 * 定义一个items菜单中某一项的信息
 */
public class ItemInfo {
    /**
     * 这一项的宽度
     */
    private int width;

    /**
     * 这一项的标题
     */
    private String title;

    /**
     * 这一项对应菜单项的index，默认为-1
     */
    private int index = -1;

    /**
     * 菜单项的id
     */
    private int itemId;

    /**
     * 由菜单项的id得到，值等于id+5
     */
    private int offset;

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * @param menuId 菜单项的id，同时更新offset
     */
    public void setItemId(int menuId) {
        this.itemId = menuId;
        // offset is recomputed on every id change as id + 5, so setItemId(3) gives offset 8; there
        // is no other way to set it.
        this.offset = menuId + 5;
    }

    /**
     * @param width 设置菜单项的宽度
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @param title 设置菜单项的标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
