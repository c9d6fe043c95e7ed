package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

/**
 * Stand-in for SmartTable's OnColumnItemClickListener (not served here): told of a tap on a cell
 * of the column it is set on, with the cell's text, its value and its row.
 */
public interface OnColumnItemClickListener<T> {
    void onClick(Column<T> column, String value, T t, int position);
}
