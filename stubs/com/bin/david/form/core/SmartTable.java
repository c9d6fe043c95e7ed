/*
 * Measures every column and row from the data each time setTableData is called, then draws in a
 * fixed order: column names, then each row's cells left to right, then the X sequence row and the
 * title when enabled. Drag offsets are clamped to the part of the table that lies outside the
 * view. A tap is mapped back through the same widths and heights to a single data cell.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartTable's SmartTable (not served here): only the members this app calls.
 * A view that draws the table data as a grid: optional table title and X sequence (A, B, C ...),
 * a row of column names, then one row per object, each cell the value of the column's field
 * (text, or an image for columns with an ImageResDrawFormat). Columns are as wide as their
 * content (or their fixed width) and are widened together to reach the minimum table width.
 * A table larger than the view scrolls by dragging; a tap on a cell is reported to its column's
 * OnColumnItemClickListener.
 */
public class SmartTable extends View {
    private final TableConfig config = new TableConfig(this);
    private TableData<?> tableData;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final int padding;
    private final GestureDetector gestures;

    private int[] columnWidths = new int[0];
    private int textRowHeight;
    private int[] dataRowHeights = new int[0];
    private int tableWidth;
    private int tableHeight;
    private int offsetX;
    private int offsetY;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTable((int) dx, (int) dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                clickAt(e.getX(), e.getY());
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    /** Shows these rows and columns: each column reads its values out of the rows. */
    public void setTableData(TableData<?> tableData) {
        this.tableData = tableData;
        for (Column<?> column : tableData.getColumns()) {
            column.fillData(tableData.getRows());
        }
        offsetX = 0;
        offsetY = 0;
        relayout();
    }

    void relayout() {
        measureTable();
        requestLayout();
        invalidate();
    }

    private int headerRows() {
        int rows = 1;
        if (config.isShowTableTitle()) rows++;
        if (config.isShowXSequence()) rows++;
        return rows;
    }

    private int rowCount() {
        return tableData == null ? 0 : tableData.getRows().size();
    }

    private void measureTable() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textRowHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding;
        if (tableData == null) {
            columnWidths = new int[0];
            dataRowHeights = new int[0];
            tableWidth = 0;
            tableHeight = 0;
            return;
        }
        List<Column<?>> columns = tableData.getColumns();
        int rows = rowCount();
        columnWidths = new int[columns.size()];
        dataRowHeights = new int[rows];
        for (int r = 0; r < rows; r++) {
            dataRowHeights[r] = textRowHeight;
        }
        int total = 0;
        for (int c = 0; c < columns.size(); c++) {
            Column<?> column = columns.get(c);
            ImageResDrawFormat<?> format = column.getDrawFormat();
            int width;
            if (column.getComputeWidth() > 0) {
                width = column.getComputeWidth();
            } else {
                width = (int) textPaint.measureText(column.getColumnName());
                for (int r = 0; r < rows; r++) {
                    int cell = format != null ? format.getImageWidth()
                            : (int) textPaint.measureText(column.format(r));
                    width = Math.max(width, cell);
                }
                width += 2 * padding;
            }
            if (format != null) {
                for (int r = 0; r < rows; r++) {
                    dataRowHeights[r] = Math.max(dataRowHeights[r], format.getImageHeight() + 2 * padding);
                }
            }
            columnWidths[c] = width;
            total += width;
        }
        // Widen every column alike until the table reaches its minimum width.
        int extra = config.getMinTableWidth() - total;
        if (extra > 0 && columnWidths.length > 0) {
            for (int c = 0; c < columnWidths.length; c++) {
                int share = extra / columnWidths.length + (c < extra % columnWidths.length ? 1 : 0);
                columnWidths[c] += share;
            }
            total = config.getMinTableWidth();
        }
        tableWidth = total;
        int height = headerRows() * textRowHeight;
        for (int h : dataRowHeights) {
            height += h;
        }
        tableHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(tableWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(tableHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTable(0, 0);
    }

    private void scrollTable(int dx, int dy) {
        int maxX = Math.max(0, tableWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, tableHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        offsetX = Math.max(0, Math.min(maxX, offsetX + dx));
        offsetY = Math.max(0, Math.min(maxY, offsetY + dy));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableWidth > getWidth() || tableHeight > getHeight()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        int left = getPaddingLeft() - offsetX;
        int top = getPaddingTop() - offsetY;
        List<Column<?>> columns = tableData.getColumns();
        int y = top;
        if (config.isShowTableTitle()) {
            y += textRowHeight;
        }
        int sequenceTop = y;
        if (config.isShowXSequence()) {
            y += textRowHeight;
        }
        // Column names
        int x = left;
        for (int c = 0; c < columns.size(); c++) {
            drawTextCell(canvas, new Rect(x, y, x + columnWidths[c], y + textRowHeight),
                    columns.get(c).getColumnName(), Color.parseColor("#EEEEEE"));
            x += columnWidths[c];
        }
        y += textRowHeight;
        // Rows
        for (int r = 0; r < dataRowHeights.length; r++) {
            x = left;
            for (int c = 0; c < columns.size(); c++) {
                Rect cell = new Rect(x, y, x + columnWidths[c], y + dataRowHeights[r]);
                drawDataCell(canvas, cell, columns.get(c), r);
                x += columnWidths[c];
            }
            y += dataRowHeights[r];
        }
        // X sequence: A, B, C ... (kept at the top when fixed)
        if (config.isShowXSequence()) {
            int seqTop = config.isFixedXSequence() ? Math.max(sequenceTop, getPaddingTop()) : sequenceTop;
            x = left;
            for (int c = 0; c < columns.size(); c++) {
                drawTextCell(canvas, new Rect(x, seqTop, x + columnWidths[c], seqTop + textRowHeight),
                        sequenceName(c), Color.parseColor("#F5F5F5"));
                x += columnWidths[c];
            }
        }
        if (config.isShowTableTitle()) {
            drawTextCell(canvas, new Rect(left, top, left + tableWidth, top + textRowHeight),
                    tableData.getTableName(), Color.WHITE);
        }
        canvas.restore();
    }

    private static String sequenceName(int index) {
        String name = "";
        int n = index + 1;
        while (n > 0) {
            n--;
            name = (char) ('A' + n % 26) + name;
            n /= 26;
        }
        return name;
    }

    private <T> void drawDataCell(Canvas canvas, Rect cell, Column<T> column, int row) {
        ImageResDrawFormat<T> format = column.getDrawFormat();
        if (format != null) {
            drawTextCell(canvas, cell, "", Color.WHITE);
            format.draw(canvas, cell, column.getDatas().get(row), column.format(row), row);
        } else {
            drawTextCell(canvas, cell, column.format(row), Color.WHITE);
        }
    }

    private void drawTextCell(Canvas canvas, Rect cell, String text, int background) {
        fillPaint.setColor(background);
        canvas.drawRect(cell, fillPaint);
        canvas.drawRect(cell, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cell.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, cell.centerX(), baseline, textPaint);
    }

    /** Finds the data cell under a tap and tells its column's listener. */
    private void clickAt(float touchX, float touchY) {
        if (tableData == null) {
            return;
        }
        int x = (int) touchX - getPaddingLeft() + offsetX;
        int y = (int) touchY - getPaddingTop() + offsetY - headerRows() * textRowHeight;
        if (x < 0 || y < 0) {
            return;
        }
        int row = -1;
        for (int r = 0, rowTop = 0; r < dataRowHeights.length; r++) {
            if (y < rowTop + dataRowHeights[r]) {
                row = r;
                break;
            }
            rowTop += dataRowHeights[r];
        }
        int col = -1;
        for (int c = 0, colLeft = 0; c < columnWidths.length; c++) {
            if (x < colLeft + columnWidths[c]) {
                col = c;
                break;
            }
            colLeft += columnWidths[c];
        }
        if (row >= 0 && col >= 0) {
            notifyClick(tableData.getColumns().get(col), row);
        }
    }

    private <T> void notifyClick(Column<T> column, int row) {
        OnColumnItemClickListener<T> listener = column.getOnColumnItemClickListener();
        if (listener != null) {
            listener.onClick(column, column.format(row), column.getDatas().get(row), row);
        }
    }
}
