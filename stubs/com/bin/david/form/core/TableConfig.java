package com.bin.david.form.core;

/**
 * Stand-in for SmartTable's TableConfig (not served here): only the members this app calls.
 * This table draws the table title and the X sequence (column letters) when they are shown, and
 * is at least minTableWidth wide. The fixed X sequence stays at the top when the table scrolls.
 * This table draws no count row and no Y sequence, so their "fixed" flags are only kept.
 */
public class TableConfig {
    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private int minTableWidth;
    private boolean fixedCountRow;
    private boolean fixedXSequence;
    private boolean fixedYSequence;
    private final SmartTable table;

    TableConfig(SmartTable table) {
        this.table = table;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        table.relayout();
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        table.relayout();
        return this;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        table.relayout();
        return this;
    }

    public TableConfig setFixedCountRow(boolean fixedCountRow) {
        this.fixedCountRow = fixedCountRow;
        return this;
    }

    public TableConfig setFixedXSequence(boolean fixedXSequence) {
        this.fixedXSequence = fixedXSequence;
        table.invalidate();
        return this;
    }

    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        this.fixedYSequence = fixedYSequence;
        return this;
    }

    boolean isShowTableTitle() {
        return showTableTitle;
    }

    boolean isShowXSequence() {
        return showXSequence;
    }

    int getMinTableWidth() {
        return minTableWidth;
    }

    boolean isFixedXSequence() {
        return fixedXSequence;
    }
}
