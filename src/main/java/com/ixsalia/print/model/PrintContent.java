/*
 * Holds one logical piece of printable content: an ordered list of typed items plus copies, size,
 * direction, auto-cut and string metadata, which an encoder later turns into printer bytes. Each
 * item carries an integer type (1 text, 2 bitmap, 3 feed, 4 line end, 5 cut, 6 space, 7 barcode)
 * and a flag word. The flag bits hold alignment, bold, underline, double width, double height, a
 * bitmap bit, full-width and Chinese. ContentBuilder computes the flag words, appends items and
 * tracks whether real content and a line end were added. Its build() then copies its settings onto
 * the content.
 */
package com.ixsalia.print.model;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.annotation.Nullable;

import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打印的内容，一个PrintContent对象为逻辑上的一条完整内容，
 * 在传递到具体打印渠道时，需要转换成打印机支持的数据
 */

public class PrintContent{
    /**
     * Items are kept in insertion order. getItems returns this live list rather than a copy, so
     * callers can still change it.
     */
    private final ArrayList<PrintItem> mList = new ArrayList<>();
    /**
     * Putting the same key again replaces the old value, and a missing key reads as null.
     */
    private final HashMap<String, String> metaData = new HashMap<>();
    private int copies = 1;
    /**
     * Defaults to true on a bare PrintContent. ContentBuilder.build overwrites it with whether any
     * text or bitmap was added.
     */
    private boolean hasItems = true;
    private boolean verticalDirection = true;
    private boolean horizontalDirection = true;
    /**
     * Defaults to false on a bare PrintContent. However, build() sets it from the builder, whose
     * constructor always sets true, so built content always has auto-cut on.
     */
    private boolean autoCut = false;
    /**
     * 打印内容的宽度
     */
    private int width = 0;
    /**
     * 打印内容的高度
     */
    private int height = 0;

    /**
     * Adds a text item with type 1. The flags are stored as given, so callers must supply the
     * alignment and style bits themselves.
     */
    public void addText(String content, int intFlags) {
        // 类型1：文本
        PrintItem item = new PrintItem(content, intFlags, 1);
        mList.add(item);
    }

    public void putMetaData(String key, String value) {
        this.metaData.put(key, value);
    }

    /**
     * Appends any payload with a caller-chosen type. The builder uses this for bitmaps, feeds,
     * line ends and cuts, and the marker types get an empty string as payload.
     */
    public void addObject(Object content, int intFlags, int type) {
        PrintItem item = new PrintItem(content, intFlags, type);
        mList.add(item);
    }

    public PrintContent setAutoCut(boolean autoCut) {
        this.autoCut = autoCut;
        return this;
    }

    public void setDirections(boolean isVerticalDirection, boolean isHorizontalDirection) {
        this.verticalDirection = isVerticalDirection;
        this.horizontalDirection = isHorizontalDirection;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public int getCopies() {
        return this.copies;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean getHorizontalDirection() {
        return this.horizontalDirection;
    }

    public ArrayList<PrintItem> getItems() {
        return this.mList;
    }

    public boolean getVerticalDirection() {
        return this.verticalDirection;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isAutoCut() {
        return this.autoCut;
    }

    public boolean isHasItems() {
        return this.hasItems;
    }

    public void setCopies(int count) {
        this.copies = count;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMetaData(String key) {
        return this.metaData.get(key);
    }

    /**
     * A null item is dropped silently, so this path never stores null in the list.
     */
    public void addItem(PrintItem item) {
        if (item == null)
            return;
        mList.add(item);
    }

    /**
     * One entry in the content: value is the payload, type picks how an encoder treats it, and
     * flags holds the style bits tested below.
     */
    public static class PrintItem {
        public int type;
        public Object value;
        public int flags;

        public PrintItem(Object value, int flags, int type) {
            this.value = value;
            this.flags = flags;
            this.type = type;
        }

        public boolean isBold() {
            return (flags & 0x0004) != 0;
        }

        public boolean isChinese() {
            return (flags & 0x0400) != 0;
        }

        /**
         * Nothing in this class creates type 6 or 7. Those types arrive only through addObject or
         * addItem with an explicit type.
         */
        public boolean isSpace() {
            return type == 6;
        }

        public boolean isCut() {
            return type == 5;
        }

        public boolean isBitmap() {
            return type == 2;
        }

        public boolean isBarcode() {
            return type == 7;
        }

        public boolean isLineEnd() {
            return type == 4;
        }

        public boolean isDoubleHeight() {
            return (flags & 0x0020) != 0;
        }

        public int getFlags() {
            return flags;
        }

        public boolean isDoubleWidth() {
            return (flags & 0x0010) != 0;
        }

        public boolean isFeed() {
            return type == 3;
        }

        /**
         * addStyledText sets bit 9 only when ThreadUtil.containsChinese is false, so that method
         * sets at most one of bits 9 and 10.
         */
        public boolean isFullWidth() {
            return (flags & 0x0200) != 0;
        }

        @Nullable
        public Bitmap getBitmap() {
            // Returns null unless the item is typed as a bitmap and really holds a Bitmap, so a
            // type-2 item with another payload also yields null.
            if (isBitmap() && value instanceof Bitmap) {
                return (Bitmap) value;
            }
            return null;
        }

        public String getString() {
            // Non-text items fall back to value.toString(), so a builder marker item yields its
            // empty string payload.
            if (isText() && value instanceof String){
                return (String) value;
            }
            return value.toString();
        }

        public boolean isText() {
            return type == 1;
        }

        public int getType() {
            return type;
        }

        public Layout.Alignment getAlignment() {
            // 低两位：0居左，1居中，2居右
            switch (flags & 0x0003) {
                case 1:
                    return Layout.Alignment.ALIGN_CENTER;
                case 2:
                    return Layout.Alignment.ALIGN_OPPOSITE;
                case 0:
                default:
                    return Layout.Alignment.ALIGN_NORMAL;
            }
        }
    }

    /**
     * Collects items into one PrintContent. hasItems turns true only for text and bitmap adds, and
     * lineEnded records any explicit line end so that build() does not add another.
     */
    public static class ContentBuilder {
        private PrintContent mContent;
        private int width;
        private int height;
        private boolean hasItems = false;
        private boolean autoLineEnd = true;
        private boolean lineEnded = false;
        private boolean autoCut;

        /**
         * Starts a fresh content with the automatic trailing line end turned on.
         */
        public ContentBuilder() {
            this(new PrintContent(), true);
        }

        /**
         * Cut marker with type 5 and an empty payload. It does not count as content, so a builder
         * holding only cuts gets no trailing line end.
         */
        public ContentBuilder addCut() {
            mContent.addObject("", 0, 5);
            return this;
        }

        /**
         * Adds left-aligned text in one of four sizes; the size maps to double width and height as
         * in addAlignedFontText.
         */
        public ContentBuilder addSizedText(String text, @IntFontSize int intFontSize) {
            addAlignedFontText(text, intFontSize, 0);
            return this;
        }

        public ContentBuilder putMetaData(String key, String value) {
            mContent.putMetaData(key, value);
            return this;
        }

        public ContentBuilder setCopies(int copies) {
            mContent.setCopies(copies);
            return this;
        }

        public ContentBuilder addText(String text) {
            return this.addSizedText(text, 0);
        }

        /**
         * Alignment 1 or 2 goes into the low bits, and any other value leaves them 0, meaning
         * left. Bit 6 is always added, so a centred bitmap carries flags 1 + 64 = 65.
         */
        public ContentBuilder addAlignedBitmap(Bitmap bitmap, @IntAlign int intAlign) {
            int flags = 0;
            //对齐方式
            switch (intAlign) {
                case 1:
                    flags += 1;
                    break;
                case 2:
                    flags += 2;
                    break;
            }
            flags += 1 << 6;
            mContent.addObject(bitmap, flags, 2);
            hasItems = true;
            return this;
        }

        /**
         * Sets lineEnded for the rest of the build, so text added after this call gets no
         * automatic line end.
         */
        public ContentBuilder addLineEnd() {
            mContent.addObject("", 0, 4);
            lineEnded = true;
            return this;
        }

        /**
         * Feed marker with type 3; like a cut, it does not set hasItems.
         */
        public ContentBuilder addFeed() {
            mContent.addObject("", 0, 3);
            return this;
        }

        /**
         * Always sets Chinese bit 10 whatever the text holds, unlike addStyledText, which tests
         * the text. intAlign is added without a mask, so it must be 0 to 2; a value of 4 would
         * turn on the bold bit instead.
         */
        public ContentBuilder addChineseText(String text, boolean bold, boolean isUnderlined, int intAlign,
                                             boolean isDoubleWidth, boolean isDoubleHeight) {
            int flags = 0;
            //对齐方式
            flags += intAlign;
            //字体粗细
            if (bold) flags += 1 << 2;
            //下划线
            if (isUnderlined) flags += 1 << 3;
            //倍宽
            if (isDoubleWidth) flags += 1 << 4;
            //倍高
            if (isDoubleHeight) flags += 1 << 5;
            //汉字
            flags += 1 << 10;

            mContent.addText(text, flags);
            hasItems = true;
            return this;
        }

        /**
         * Size codes are 0 plain, 1 double height, 2 double width and 3 both. Any other size adds
         * no item and returns silently.
         */
        public ContentBuilder addAlignedFontText(String text, @IntFontSize int intFontSize, @IntAlign int intAlign) {
            switch (intFontSize) {
                case 0:
                    this.addStyledText(text, false,
                            false, intAlign, false, false);
                    break;
                case 1:
                    this.addStyledText(text, false,
                            false, intAlign, false, true);
                    break;
                case 2:
                    this.addStyledText(text, false, false,
                            intAlign, true, false);
                    break;
                case 3:
                    this.addStyledText(text, false, false,
                            intAlign, true, true);
                    break;
            }
            return this;
        }

        public ContentBuilder addStyledText(String text, boolean bold, boolean underline,
                                            @IntAlign int intAlign, boolean doubleWidth, boolean doubleHeight) {
            // Flags are summed from independent bits. For example, bold text with align 1 and
            // double width, in plain ASCII, gives 1 + 4 + 16 = 21. Text with Chinese adds 1024.
            // Text with no Chinese but with full-width characters adds 512 instead.
            int flags = 0;
            //对齐方式
            flags += intAlign;
            //字体粗细
            if (bold) flags += 1 << 2;
            //下划线
            if (underline) flags += 1 << 3;
            //倍宽
            if (doubleWidth) flags += 1 << 4;
            //倍高
            if (doubleHeight) flags += 1 << 5;

            //是否为中文
            if (ThreadUtil.containsChinese(text))
                flags += 1 << 10;
            else if (ThreadUtil.containsFullWidth(text))
                flags += 1 << 9;

            mContent.addText(text, flags);
            hasItems = true;
            return this;
        }

        /**
         * Uses the same size mapping as addAlignedFontText, but is always left-aligned and goes
         * through addChineseText, so bit 10 is set even for ASCII text.
         */
        public ContentBuilder addFontSizedText(String text, @IntFontSize int intFontSize) {
            switch (intFontSize) {
                case 0:
                    this.addChineseText(text, false,
                            false, 0, false, false);
                    break;
                case 1:
                    this.addChineseText(text, false, false,
                            0, false, true);
                    break;
                case 2:
                    this.addChineseText(text, false,
                            false, 0, true, false);
                    break;
                case 3:
                    this.addChineseText(text, false, false,
                            0, true, true);
                    break;
            }
            return this;
        }

        /**
         * Adds a final line end only when the automatic line end is on, some text or bitmap was
         * added, and no line end was added explicitly. It then writes hasItems, size and auto-cut
         * and returns the same instance, not a copy.
         */
        public PrintContent build() {
            if (autoLineEnd && hasItems && !lineEnded)
                addLineEnd();
            mContent.setHasItems(hasItems);
            mContent.setWidth(width);
            mContent.setHeight(height);
            mContent.setAutoCut(autoCut);
            return mContent;
        }

        public ContentBuilder setDirections(boolean isVerticalDirection, boolean isHorizontalDirection) {
            mContent.setDirections(isVerticalDirection, isHorizontalDirection);
            return this;
        }

        /**
         * lineEnd controls the automatic trailing line end in build(). Passing an existing
         * PrintContent appends to its items, and build() will overwrite its hasItems, size and
         * auto-cut.
         */
        public ContentBuilder(PrintContent mContent, boolean lineEnd) {
            this.mContent = mContent;
            this.autoLineEnd = lineEnd;
            lineEnded = false;
            hasItems = false;
            autoCut = true;
        }

        /**
         * Raw items skip the flag computation and do not set hasItems.
         */
        public ContentBuilder addItem(PrintItem item) {
            mContent.addItem(item);
            return this;
        }

        /**
         * Unlike the other setters this one is not chainable, and the value reaches the content
         * only when build() runs.
         */
        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Adds left-aligned, unstyled text with the Chinese bit forced on.
         */
        public ContentBuilder addPlainText(String content) {
            addChineseText(content, false, false, 0, false, false);
            return this;
        }

        public ContentBuilder addBitmap(Bitmap bitmap) {
            addAlignedBitmap(bitmap, 0);
            return this;
        }
    }

    /**
     * Plain marker annotations with no members. The compiler checks no values against them.
     */
    public @interface IntFontSize {
    }

    public @interface IntAlign {
    }
}
