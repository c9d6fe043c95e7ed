/*
 * Renders question text that contains fill-in blanks and lets the user type into them. setText
 * splits the string at each marker into plain and blank EditBuffers, and keeps the blanks a second
 * time in fills, indexed by blank number. layoutText does all the work for both onMeasure (canvas
 * null, height only) and onDraw (painting). On each pass it rebuilds every buffer's map of hit
 * rectangles. onTouchEvent searches those rectangles to pick the active blank and raise the
 * keyboard. Committed text and backspace then change only that blank and ask for a new layout.
 */
package com.rallera.chj.myexam2019.Mycomponet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Question text with fill-in blanks. Every "<fill>" in the text given to setText becomes a blank,
 * drawn underlined; a tap on a blank makes it the active one and the soft keyboard types into it.
 */
public final class FillTextView extends View implements EditInputConnection.CommitListener {

    /**
     * Matched with String.indexOf, so only this exact, case-sensitive text counts; after each
     * match its length is skipped.
     */
    private static final String FILL = "<fill>";

    // The text in order: plain parts (position -1) and blanks (position = blank number).
    private final List<EditBuffer> buffers = new ArrayList<>();
    // Only the blanks, so blank j is fills.get(j).
    private final List<EditBuffer> fills = new ArrayList<>();
    private final Paint textPaint;
    private final Paint underlinePaint;
    private final Paint cursorPaint;
    /**
     * Also drives focusability and onCheckIsTextEditor, so the keyboard only attaches while this
     * is true.
     */
    private boolean editable = true;
    /**
     * Extra pixels added between lines, once per line after the first.
     */
    private int rowSpace;
    /**
     * Blank number of the blank being typed into, or -1 for none; setText and turning editing off
     * both reset it to -1.
     */
    private int active = -1;

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        this.textPaint.setColor(0xFF333333);
        // One dp in pixels: the underline stroke is this wide and the cursor twice as wide.
        float line = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        this.underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.underlinePaint.setColor(Color.GRAY);
        this.underlinePaint.setStrokeWidth(line);
        this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cursorPaint.setColor(this.textPaint.getColor());
        this.cursorPaint.setStrokeWidth(line * 2);
        // Leaves exactly one empty plain buffer, so layout has a buffer to walk before any text is
        // set.
        this.setText("");
        this.setEditable(true);
    }

    public final void setText(String text) {
        this.buffers.clear();
        this.fills.clear();
        this.active = -1;
        int from = 0;
        int at;
        // Example: "a<fill>b<fill>" gives "a", blank 0, "b", blank 1, "". A plain buffer always
        // closes the list, so there is one more plain piece than there are blanks.
        while ((at = text.indexOf(FILL, from)) >= 0) {
            this.buffers.add(new EditBuffer(text.substring(from, at), false));
            // A blank starts empty and its position equals its index in fills, which is what
            // active and setFillText refer to.
            EditBuffer fill = new EditBuffer("", true, this.fills.size());
            this.buffers.add(fill);
            this.fills.add(fill);
            from = at + FILL.length();
        }
        this.buffers.add(new EditBuffer(text.substring(from), false));
        // New text can change the needed height, so a measure pass is requested as well as a
        // redraw.
        this.requestLayout();
        this.invalidate();
    }

    // Blank index gets text; an index with no blank throws IndexOutOfBoundsException.
    public final void setFillText(int index, String text) {
        // A longer answer can wrap onto more lines, hence the layout request and not only a
        // redraw.
        this.fills.get(index).setText(text);
        this.requestLayout();
        this.invalidate();
    }

    public final List<String> getFillTexts() {
        List<String> texts = new ArrayList<>();
        for (EditBuffer fill : this.fills) {
            texts.add(fill.getText());
        }
        return texts;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
        // A view that is not editable cannot take focus, so the soft keyboard has nothing to
        // attach to.
        this.setFocusable(editable);
        this.setFocusableInTouchMode(editable);
        if (!editable) {
            this.active = -1;
            this.invalidate();
        }
    }

    public final void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
        this.requestLayout();
        this.invalidate();
    }

    public final void setUnderlineColor(int color) {
        this.underlinePaint.setColor(color);
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is taken whatever the spec mode; the height comes from a layout pass
        // that does not draw.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = this.layoutText(width, null);
        this.setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing at the actual width also refreshes the hit rectangles used by touches.
        this.layoutText(this.getWidth(), canvas);
    }

    /**
     * Wraps the text over lines of the given width, character by character; a blank (single line)
     * goes whole to the next line when it does not fit where it would start. Each piece of a
     * buffer that lands on one line is kept in its positions: start offset -> (line, rect).
     * Draws when canvas is not null; returns the height the text needs.
     */
    private int layoutText(int width, Canvas canvas) {
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Minimum width of a blank: four text sizes, e.g. 32px text gives a 128px blank.
        float blankWidth = this.textPaint.getTextSize() * 4;
        float left = this.getPaddingLeft();
        // Keeps at least 1px of room, so a zero width before the first layout still gives a usable
        // line.
        float right = Math.max(left + 1, width - this.getPaddingRight());
        float x = left;
        int line = 0;
        for (EditBuffer buffer : this.buffers) {
            String text = buffer.getText();
            boolean blank = buffer.getPosition() >= 0;
            float minWidth = blank ? blankWidth : 0;
            buffer.getPositions().clear();
            // A single-line buffer that would overflow moves whole to a new line, but only when x
            // is not already at the line start; a blank too wide for any line stays put and is cut
            // at right below.
            if (buffer.isSingleLine() && x > left
                    && x + Math.max(this.textPaint.measureText(text), minWidth) > right) {
                x = left;
                line++;
            }
            int start = 0;
            float pieceLeft = x;
            // Runs one step past the last character; that extra step flushes the final piece.
            for (int i = 0; i <= text.length(); i++) {
                boolean end = i == text.length();
                float w = end ? 0 : this.textPaint.measureText(text, i, i + 1);
                // A character is placed if it fits, or if the line is still empty, so a glyph
                // wider than the whole line still advances and the loop cannot stall.
                if (!end && (x + w <= right || x == left)) {
                    x += w;
                    continue;
                }
                // The piece [start, i) ends here: at the end of the text or where the line is full.
                float pieceRight = x;
                // Widens an empty or short blank to its minimum, capped at the right edge.
                // Example: pieceLeft 100, 30px of text, minWidth 128, right 500 gives min(500,
                // max(130, 228)) = 228.
                if (end && blank && buffer.getPositions().isEmpty()) {
                    pieceRight = Math.min(right, Math.max(x, pieceLeft + minWidth));
                }
                float top = this.getPaddingTop() + line * (lineHeight + this.rowSpace);
                // Empty plain pieces are not recorded, but a blank always is, so even an empty
                // blank has a rectangle to tap.
                if (i > start || blank) {
                    buffer.getPositions().put(start, new EditPosInfo(line, new Rect((int) pieceLeft,
                            (int) top, (int) pieceRight, (int) (top + lineHeight))));
                    if (canvas != null) {
                        // FontMetrics ascent is negative, so top - ascent is the text baseline
                        // within the line.
                        canvas.drawText(text, start, i, pieceLeft, top - fm.ascent, this.textPaint);
                        if (blank) {
                            canvas.drawLine(pieceLeft, top + lineHeight, pieceRight, top + lineHeight,
                                    this.underlinePaint);
                        }
                        if (end && blank && buffer.getPosition() == this.active) {
                            // The cursor sits after the typed text at x, not at the widened right
                            // edge of the blank.
                            canvas.drawLine(x, top, x, top + lineHeight, this.cursorPaint);
                        }
                    }
                }
                if (end) {
                    // The next buffer continues from the blank's widened right edge, so the
                    // blank's minimum width pushes later text along.
                    x = pieceRight;
                } else {
                    line++;
                    start = i;
                    // The character that did not fit opens the new line, so x starts past its
                    // width.
                    x = left + w;
                    pieceLeft = left;
                }
            }
        }
        // Example: two lines (line = 1), lineHeight 40, rowSpace 10, stroke 2, no padding gives 2
        // × 40 + 10 + 2 = 92; the stroke makes room for the last underline.
        return (int) Math.ceil(this.getPaddingTop() + (line + 1) * lineHeight + line * this.rowSpace
                + this.underlinePaint.getStrokeWidth() + this.getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.editable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (EditBuffer fill : this.fills) {
                for (EditPosInfo info : fill.getPositions().values()) {
                    // Every rectangle of every blank is tested without stopping, so if two
                    // overlap, the later blank wins.
                    if (info.getRect().contains((int) event.getX(), (int) event.getY())) {
                        this.active = fill.getPosition();
                        // showSoftInput acts on the focused view, so focus is taken before asking
                        // for the keyboard.
                        this.requestFocus();
                        InputMethodManager imm = (InputMethodManager) this.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
                        }
                        this.invalidate();
                    }
                }
            }
            // Called on each release while editable, tap on a blank or not, so click listeners
            // still fire.
            this.performClick();
        }
        // Consuming every event, ACTION_DOWN included, is what makes the matching ACTION_UP arrive
        // here.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return this.editable;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // This view is both the target and the CommitListener, so committed text comes back
        // through onTextCommitted.
        return new EditInputConnection(this, false, this);
    }

    // Typed text goes to the end of the active blank.
    @Override
    public void onTextCommitted(CharSequence text) {
        // Text typed while no blank is active is dropped.
        if (this.editable && this.active >= 0) {
            EditBuffer fill = this.fills.get(this.active);
            // Text is only ever appended; there is no caret inside a blank.
            fill.setText(fill.getText() + text);
            this.requestLayout();
            this.invalidate();
        }
    }

    // Backspace removes the last character of the active blank.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && this.editable && this.active >= 0) {
            EditBuffer fill = this.fills.get(this.active);
            String text = fill.getText();
            // Backspace on an empty blank is still consumed, so it does not reach super.
            if (text.length() > 0) {
                fill.setText(text.substring(0, text.length() - 1));
                this.requestLayout();
                this.invalidate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
