/*
 * Holds the shared focus-highlight styles as XLazy values, each built by a factory that creates a
 * FocusedBgResource from a drawable and fixed sizes and then sets its background type. The
 * rectangle styles use DrawType.eight with type 1, and the round ones use DrawType.four with type
 * 2. PalaemonDelegate and PalaemonDelegateForDialog start their paint views on FOCUSED_RECT.
 * copyRect and copyRound return fresh objects built from the shared ones.
 */
package com.dalsaria.calendar.control.palaemon;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.xfunc.func.XFunc0R;
import com.dalsaria.xfunc.usage.XLazy;

public final class PalaemonHelper {
    public static final XLazy<FocusedBgResource> FOCUSED_RECT = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            // Arguments follow the order copyRect reads them back: draw type, drawable, corner
            // length 15, a cursor 230 wide by 150 high, then left, top, right and bottom offsets
            // of 2 each.
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.eight, R.drawable.test3, 15, 230, 150, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(1);
            return focusedRes;
        }
    });
    /**
     * Same geometry as FOCUSED_RECT; only the drawable differs.
     */
    public static final XLazy<FocusedBgResource> FOCUSED_ZHUOMIAN = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.eight, R.drawable.test4, 15, 230, 150, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(1);
            return focusedRes;
        }
    });
    public static final XLazy<FocusedBgResource> FOCUSED_ROUND_2 = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            // Larger corner and padding than the plain rect: corner 30, a 130 by 130 cursor, and
            // offsets of 15 on every side.
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.eight, R.drawable.test2, 30, 130, 130, 15, 15, 15, 15);
            focusedRes.setFocusedBgType(1);
            return focusedRes;
        }
    });

    public static final XLazy<FocusedBgResource> FOCUSED_ROUND = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            // Round style with corner 5 and a 96 by 96 cursor; background type 2 sets it apart
            // from the type 1 rectangle styles.
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.four, R.drawable.round_focus, 5, 96, 96, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(2);
            return focusedRes;
        }
    });
    /**
     * The four weather variants from here on share a 116 by 116 size, corner 5 and offsets of 2,
     * and differ only in drawable.
     */
    public static final XLazy<FocusedBgResource> FOCUSED_ROUND_CLOUDY = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.four, R.drawable.round_cloudy, 5, 116, 116, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(2);
            return focusedRes;
        }
    });
    public static final XLazy<FocusedBgResource> FOCUSED_ROUND_RAIN = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.four, R.drawable.round_rain, 5, 116, 116, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(2);
            return focusedRes;
        }
    });
    public static final XLazy<FocusedBgResource> FOCUSED_ROUND_SUNNY = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.four, R.drawable.round_sunny, 5, 116, 116, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(2);
            return focusedRes;
        }
    });
    public static final XLazy<FocusedBgResource> FOCUSED_ROUND_SNOW = new XLazy<>(new XFunc0R<FocusedBgResource>() {
        @Override
        public FocusedBgResource call() {
            FocusedBgResource focusedRes = new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.four, R.drawable.round_snow, 5, 116, 116, 2, 2, 2, 2);
            focusedRes.setFocusedBgType(2);
            return focusedRes;
        }
    });

    /**
     * Builds a new object field by field from the shared FOCUSED_RECT, so the caller can edit it
     * without touching the shared one; setFocusedBgType is not called on the copy, so its type is
     * whatever the constructor sets.
     */
    public static FocusedBgResource copyRect() {
        FocusedBgResource focusedBgResource = PalaemonHelper.FOCUSED_RECT.get();
        return new FocusedBgResource(focusedBgResource.drawType, focusedBgResource.resId, focusedBgResource.cornerLength,
                focusedBgResource.cursorWidth, focusedBgResource.cursorHeight, focusedBgResource.leftoffset, focusedBgResource.topOffset,
                focusedBgResource.rightOffset, focusedBgResource.bottomOffset);
    }
    /**
     * Same field-by-field copy for FOCUSED_ROUND; the copy likewise gets no setFocusedBgType(2)
     * call.
     */
    public static FocusedBgResource copyRound() {
        FocusedBgResource focusedBgResource = PalaemonHelper.FOCUSED_ROUND.get();
        return new FocusedBgResource(focusedBgResource.drawType, focusedBgResource.resId, focusedBgResource.cornerLength,
                focusedBgResource.cursorWidth, focusedBgResource.cursorHeight, focusedBgResource.leftoffset, focusedBgResource.topOffset,
                focusedBgResource.rightOffset, focusedBgResource.bottomOffset);
    }
}
