/*
 * Draws one line of text over the base actor with a BitmapFont, placed by an alignment mode. When
 * the text is wider than the actor, it shows a window of the text with an ellipsis, or a marquee
 * that scrolls it. The font is generated from only the distinct characters of the text, so
 * setFontByText or initFont must run after the text is set and before drawing. setText alone does
 * not regenerate the font. The marquee state is held in start and lastTime, and it advances only
 * while the actor is focused or isNeedMargreen is set.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

public class TextActor extends FocusActor {
    public enum TEXT_ALIGN {
        left, right, top, bottom,
        center, center_v, center_h
    }

    protected BitmapFont font;
    private   Color      fontColor        = Color.WHITE;
    private   TEXT_ALIGN align            = TEXT_ALIGN.center;
    private   int        textMarginLeft;
    private   StringBuilder      stringbuilder    = new StringBuilder();
    private   float            textX;
    private   float            textY;
    /**
     * Keeps the marquee running even when the actor has no focus.
     */
    private   boolean          isNeedMargreen;
    /**
     * Character index where the visible window begins; it moves forward one step per 500 ms while
     * scrolling.
     */
    private   int              start            = 0;
    /**
     * Reused buffer for the cut or scrolled string, so frames do not allocate a new builder.
     */
    private   StringBuilder    tempText;
    private   int              textSize;
    private   long             lastTime         = System.currentTimeMillis();

    public TextActor(Texture texture) {
        super(texture);
    }

    public TextActor() {
        super();
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        drawText(batch, parentAlpha);
    }

    public void setTextAlign(TEXT_ALIGN align) {
        this.align = align;
    }

    /**
     * 绘制文本
     *
     * @param batch
     */
    private void drawText(Batch batch, float parentAlpha) {



        if (font == null) {
            System.out.println("font=====为空");
        }
        if (stringbuilder == null || font == null) {
            return;
        }
        float x = super.getX();
        float y = super.getY();
        float scaleX = super.getScaleX();
        float scaleY = super.getScaleY();
        float w = super.getWidth();
        float h = super.getHeight();
        // Top edge of the scaled box: with y 100, h 72 and scale 1 it is 100 + 36 + 36 = 172.
        float centerHeight = h / 2 + y + h * scaleY / 2;


        // The font's color and scale are rewritten on every draw, taking alpha from parentAlpha
        // and scale from the actor, so bounds below are measured at the drawn scale.
        font.setColor(fontColor.r, fontColor.g, fontColor.b, parentAlpha);
        font.setScale(scaleX, scaleY);
        BitmapFont.TextBounds bounds = font.getBounds(stringbuilder);
        switch (align) {
            case right:
                textX = x + w - bounds.width;
                textY = y - (h * scaleY - bounds.height) / 2 + h + (h * scaleY - h) / 2;
                break;
            case center:
                textX = x + (w - bounds.width) / 2;
                // With the numbers above and a bounds height of 40, textY = 172 - (72 - 40) / 2 =
                // 156, which places the text block vertically centered because font.draw treats y
                // as the top of the line.
                textY = centerHeight - (h * scaleY - bounds.height) / 2;
                break;

            // Also used for top, bottom, center_v and center_h, which have no case of their own.
            case left:
            default:
                textX = x + textMarginLeft;
                // Same vertical position as center: with scale 1 it reduces to y + h - (h -
                // bounds.height) / 2, again 156 for the numbers above.
                textY = y - (h * scaleY - bounds.height) / 2 + h + (h * scaleY - h) / 2;

                break;
        }
        try {
            StringBuilder text = stringbuilder;
            float textViewWidth = w;
            // Text that fits is drawn whole from stringbuilder; only wider text goes through the
            // cutting below.
            if (textViewWidth < bounds.width) {

                float ellipseWidth = font.getBounds("...").width;
                if (tempText != null) {
                    tempText.setLength(0);
                } else {
                    tempText = new StringBuilder();
                }
                text = tempText;
                // If the actor is not wider than "...", text stays as the emptied buffer and
                // nothing visible is drawn.
                if (textViewWidth > ellipseWidth) {

                    long cTime = System.currentTimeMillis();
                    if (cTime - lastTime >= 500) { //时间间隔
                        lastTime = cTime;
                        // The test uses the old value: with a 20 character text, start climbs to
                        // 20 and then resets to 0 on the next step.
                        if (start++ >= stringbuilder.length()) {
                            start = 0;
                        }
                    }
                    // Without focus or a forced marquee, the window is pinned to the head of the
                    // text.
                    if (!isFocused() && !isNeedMargreen) {
                        start = 0;
                    }
                    // Counts how many glyphs from start fit in the width minus the ellipsis and a
                    // 10 unit gap.
                    int index = font.computeVisibleGlyphs(stringbuilder, start, stringbuilder.length(), textViewWidth - ellipseWidth - 10);
                    text.append(stringbuilder, start, start + index);
                    float drawingWidth = font.getBounds(text.toString()).width;
                    float sub = textViewWidth - ellipseWidth - 10 - drawingWidth;
                    // When more than an ellipsis width remains, the window has reached the tail,
                    // so two spaces and the head of the text follow to make the scroll loop.
                    if (sub > ellipseWidth) {
                        try {
                            int headGlyphs = font.computeVisibleGlyphs(stringbuilder, 0, stringbuilder.length(), sub);
                            text.append("  ");
                            // Three glyphs are dropped from the head's count. If fewer than three
                            // fit, the negative end makes append throw, and the catch leaves the
                            // head out.
                            text.append(stringbuilder, 0, headGlyphs - 3);
                        } catch (Exception e) {
                        }
                    }

                    // No ellipsis is added while the window is part-way through a scroll.
                    if (start == 0 || (!isFocused() && !isNeedMargreen)) {
                        text.append("...");
                    }
                }
            }

            // Any exception during cutting or drawing is caught, and that frame draws no text.
            font.draw(batch, text, textX, textY);
        } catch (Exception e) {
        }
    }


    @Override
    public void dispose() {
        super.dispose();
        if (font != null) {
            font.dispose();
            font = null;
            // The text buffer is cleared only when a font existed.
            stringbuilder = null;
        }
    }

    public void clearFont() {
        if (font != null) {
            font.dispose();
            font = null;
        }
    }

    public void setFontByText(String text, int size) {
        setTextAndSize(text, size);
        // Only the distinct characters are needed to build the glyph set.
        String characters = StringUtils.getInstance().removerepeatedchar(text);
        clearFont();
        font = Art.generateFont(characters, size);
    }

    public void setTextAndSize(String text, int size) {
        this.stringbuilder.setLength(0);
        this.stringbuilder.append(text);
        textSize=size;
    }

    public void setText(String text) {
        this.stringbuilder.setLength(0);
        this.stringbuilder.append(text);
    }

    /**
     * 请在Draw之前执行初始化
     */
    public void initFont() {
        // Does nothing when a font already exists, so new characters need clearFont first or
        // setFontByText.
        if (font == null && stringbuilder != null) {
            String characters = StringUtils.getInstance().removerepeatedchar(stringbuilder.toString());
            font = Art.generateFont(characters, textSize);
        }
    }


    public CharSequence getText() {
        // Returns a String copy, not the live buffer.
        return this.stringbuilder.toString();
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }



    public BitmapFont getFont() {
        return font;
    }

    public void setFont(BitmapFont font) {
        this.font = font;
    }

    public int getTextMarginLeft() {
        return textMarginLeft;
    }

    public void setTextMarginLeft(int textMarginLeft) {
        this.textMarginLeft = textMarginLeft;
    }


    public boolean isNeedMargreen() {
        return isNeedMargreen;
    }

    public void setNeedMargreen(boolean needMargreen) {
        isNeedMargreen = needMargreen;
    }
}
