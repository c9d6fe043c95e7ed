package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.ImageResDrawFormat;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartTable's Column (not served here): only the members this app calls. A column
 * has a title and takes each row's value from the row object's field of the given name; it shows
 * the values as text, or as images through an {@link ImageResDrawFormat}.
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final ImageResDrawFormat<T> drawFormat;
    private int computeWidth;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    private List<T> datas = new ArrayList<>();

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    public Column(String columnName, String fieldName, ImageResDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    /** Fixes the column's width in pixels instead of measuring it from its content. */
    public void setComputeWidth(int computeWidth) {
        this.computeWidth = computeWidth;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        this.onColumnItemClickListener = listener;
    }

    /** The values of this column, one per row; changes to the list show at the next redraw. */
    public List<T> getDatas() {
        return datas;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getComputeWidth() {
        return computeWidth;
    }

    public ImageResDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    /** The text shown for a row's value. */
    public String format(int position) {
        T value = datas.get(position);
        return value == null ? "" : String.valueOf(value);
    }

    /** Reads this column's value out of each row object, by the field name. */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        datas = new ArrayList<>();
        for (Object row : rows) {
            datas.add((T) readField(row));
        }
    }

    private Object readField(Object row) {
        if (row == null) {
            return null;
        }
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + row.getClass().getName());
    }
}
