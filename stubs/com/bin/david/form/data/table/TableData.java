package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SmartTable's TableData (not served here): only the members this app calls. The
 * rows of a table (any objects) and the columns that read them; a null list is an empty table.
 */
public class TableData<T> {
    private final String tableName;
    private final List<T> rows;
    private final List<Column<?>> columns;

    public TableData(String tableName, List<T> t, Column<?>... columns) {
        this.tableName = tableName;
        this.rows = t == null ? new ArrayList<T>() : t;
        this.columns = new ArrayList<>(Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getRows() {
        return rows;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }
}
