/*
 * Maps a requested captcha image rectangle to a size bounded by density-scaled limits. The longer
 * side is capped at 200 × density pixels and the shorter side is raised to at least 60 × density,
 * keeping the aspect ratio where the limits allow. Defaults and minimum steps are snapped to the
 * fixed step tables. Density is read from Resources.getSystem() when the object is built, and the
 * Context argument is not used.
 */
package com.alibaba.mobileim.channel.captcha;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.alibaba.mobileim.channel.service.CaptchaSizeProvider;

/**
 * 验证码图片尺寸策略：默认尺寸取 72，100，160，200 中最接近的档位，最小尺寸档位为 80，90，120
 */
public class CaptchaSizePolicy extends CaptchaSizeProvider.Base {

    private static int[] widthSteps = new int[]{72, 100, 160, 200};
    private static int[] heightSteps = new int[]{80, 90, 120};

    /**
     * Strict < keeps the earlier step on a tie: 130 is 30 from both 100 and 160, so it maps to
     * 100.
     */
    private int nearestWidth(int desireWidth) {
        int idx = 0;

        int min = Math.abs(desireWidth - widthSteps[0]);

        for(int i = 1; i < widthSteps.length; i++) {
           if(Math.abs(desireWidth - widthSteps[i]) < min) {
               min = Math.abs(desireWidth - widthSteps[i]);
               idx = i;
           }
        }

        return widthSteps[idx];
    }

    /**
     * The same tie rule applies here: 85 maps to 80.
     */
    private int nearestHeight(int desireHeight) {
        int idx = 0;

        int min = Math.abs(desireHeight - heightSteps[0]);

        for(int i = 1; i < heightSteps.length; i++) {
            if(Math.abs(desireHeight - heightSteps[i]) < min) {
                min = Math.abs(desireHeight - heightSteps[i]);
                idx = i;
            }
        }

        return heightSteps[idx];
    }

    /**
     * With density 2 (maxHeight 400, minWidth 120), 300×800 scales down by 800/400=2 to 150×400.
     * 100×200 fits the height but is too narrow, so it widens by 120/100=1.2 to 120×240.
     */
    private int[] fitSize(int width, int height) {
        final int maxHeight = getMaxHeight();
        final int minWidth = getMinWidth();

        int[] res = new int[2];
        if(width <= height) {
            if(height > maxHeight) {
                double space = (double)height / (double)maxHeight;
                int proW = (int)(width / space);
                if(proW > minWidth) {
                    res[0] = proW;
                    res[1] = maxHeight;
                } else {
                    // 按照最低的宽度去计算
                    space = (double)minWidth / (double)width;
                    int rsvHeight = (int)((double)height * space);

                    if(rsvHeight > maxHeight) {
                        // 此时宽度证明该图是一个超长的图像
                        res[0] = minWidth;
                        res[1] = maxHeight;

                    } else {
                        res[0] = minWidth;
                        res[1] = rsvHeight;
                    }
                }

            } else {
                // 处理宽度过小的问题的
                if(width < minWidth) {
                    double space = (double) minWidth / (double)width;
                    int rsvHeight = (int)((double)height * space);
                    if(rsvHeight > maxHeight) {
                        res[0] = minWidth;
                        res[1] = maxHeight;
                    } else {
                        res[0] = minWidth;
                        res[1] = rsvHeight;
                    }

                } else {
                    res[0] = width;
                    res[1] = height;
                }
            }
        } else {
            // Landscape input is handled by swapping, so the cap applies to the width and the
            // floor to the height: 800×300 becomes 400×150 at density 2.
            int[] rs = fitSize(height, width);
            res[0] = rs[1];
            res[1] = rs[0];
        }

        return res;
    }

    @Override
    public Rect adjustRect(Rect r) {
        // r.width() goes into h and r.height() into w, and fitSize receives them in that order, so
        // right stays the width and bottom stays the height.
        int h = r.width();
        int w = r.height();

        Rect res = new Rect(0, 0, h, w);
        // An empty or inverted rectangle falls back to the default size, which is 200×200 at
        // density 2 because 100×2 snaps to the 200 step.
        if(h <= 0 || w <= 0) {
            h = getDefaultWidth();
            w = getDefaultHeight();
        }

        int[] rs = fitSize(h, w);

        res.right = rs[0];
        res.bottom = rs[1];
        return res;
    }

    public int getMinHeightStep() {
        return nearestHeight(Math.max(getMinHeight(), 80));
    }

    public int getMinWidthStep() {
        // This snaps against the height steps, as getMinHeightStep does.
        return nearestHeight(Math.max(getMinWidth(), 80));
    }

    public int getDefaultWidth() {
        return nearestWidth((int)(100f * density));
    }

    public int getDefaultHeight() {
        return nearestWidth((int)(100f * density));
    }

    public int getMaxHeight() {
        return (int)(200f * density);
    }

    public int getMinHeight() {
        return (int)(60f * density);
    }

    public int getMinWidth() {
        return (int) ( 60f * density);
    }

    @Override
    public Rect getDefaultRect() {
        return new Rect(0, 0, getDefaultWidth(), getDefaultHeight());
    }

    @Override
    public String getImageFormat() {
        return "jpg";
    }

    private float density = Resources.getSystem().getDisplayMetrics().density;

    public CaptchaSizePolicy(Context context) {

    }
}
