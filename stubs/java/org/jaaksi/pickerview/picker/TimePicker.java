// Stand-in for pickerview's org.jaaksi.pickerview.picker.TimePicker: a date/time picker dialog
// whose columns are NumberPicker wheels; confirm hands the chosen Date to the listener.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The type is a sum of column units: 1 year, 2 month, 4 day of month, 8 hour, 16 minute and 32
 * a single date column listing every day of the range. The app's 56 is date, hour and minute.
 * Columns appear in that order (the date column after the day column). A change is kept within
 * the range; the date has whole minutes.
 */
public class TimePicker extends BasePicker {

    private static final int YEAR = 1;
    private static final int MONTH = 2;
    private static final int DAY = 4;
    private static final int HOUR = 8;
    private static final int MINUTE = 16;
    private static final int DATE = 32;
    private static final int[] ORDER = {YEAR, MONTH, DAY, DATE, HOUR, MINUTE};
    private static final long TEN_YEARS = 3650L * 24 * 60 * 60 * 1000;

    /**
     * Receives the chosen date on confirm.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /**
     * Makes the label of one row.
     */
    public interface Formatter {
        /**
         * @param type     the column's unit
         * @param position the row index in the column
         * @param value    the year, month (1-12), day, hour or minute; for the date column the
         *                 day's start in epoch milliseconds
         */
        CharSequence format(TimePicker picker, int type, int position, long value);
    }

    /**
     * Labels such as 2024年, 5月, 9日, 2024年5月9日 周四, 08时, 05分.
     */
    public static class DefaultFormatter implements Formatter {
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 E", Locale.CHINA);

        @Override
        public CharSequence format(TimePicker picker, int type, int position, long value) {
            switch (type) {
                case YEAR:
                    return value + "年";
                case MONTH:
                    return value + "月";
                case DAY:
                    return value + "日";
                case DATE:
                    return dateFormat.format(new Date(value));
                case HOUR:
                    return String.format(Locale.ROOT, "%02d时", value);
                default:
                    return String.format(Locale.ROOT, "%02d分", value);
            }
        }
    }

    /**
     * Collects the options; {@link #create()} makes the picker.
     */
    public static class Builder {
        private final TimePicker picker;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            picker = new TimePicker(context, type, listener);
        }

        public Builder setRangDate(long startMillis, long endMillis) {
            picker.start = startMillis;
            picker.end = endMillis;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            picker.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            picker.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            picker.build();
            return picker;
        }
    }

    private final int type;
    private final OnTimeSelectListener listener;
    private long start = System.currentTimeMillis() - TEN_YEARS;
    private long end = System.currentTimeMillis() + TEN_YEARS;
    private Formatter formatter = new DefaultFormatter();
    private final Calendar selected = Calendar.getInstance();
    private final List<Integer> units = new ArrayList<>();
    private final List<PickerView> columns = new ArrayList<>();
    private final List<long[]> values = new ArrayList<>();

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    private void build() {
        for (int unit : ORDER) {
            if ((type & unit) == 0) {
                continue;
            }
            final int index = units.size();
            PickerView column = addPicker(unit);
            column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    apply(units.get(index), values.get(index)[newVal]);
                    refresh();
                }
            });
            units.add(unit);
            columns.add(column);
            values.add(null);
        }
        setSelectedDate(System.currentTimeMillis());
    }

    public void setSelectedDate(long millis) {
        selected.setTimeInMillis(millis);
        refresh();
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onTimeSelect(this, selected.getTime());
        }
    }

    private void apply(int unit, long value) {
        int v = (int) value;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        switch (unit) {
            case YEAR:
            case MONTH:
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(unit == YEAR ? Calendar.YEAR : Calendar.MONTH, unit == YEAR ? v : v - 1);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case DAY:
                selected.set(Calendar.DAY_OF_MONTH, v);
                break;
            case DATE:
                Calendar d = Calendar.getInstance();
                d.setTimeInMillis(value);
                selected.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH));
                break;
            case HOUR:
                selected.set(Calendar.HOUR_OF_DAY, v);
                break;
            default:
                selected.set(Calendar.MINUTE, v);
                break;
        }
    }

    /**
     * Keeps the selection within the range and shows it in every column.
     */
    private void refresh() {
        if ((type & MINUTE) != 0) {
            selected.set(Calendar.SECOND, 0);
            selected.set(Calendar.MILLISECOND, 0);
        }
        selected.setTimeInMillis(Math.max(start, Math.min(end, selected.getTimeInMillis())));
        for (int i = 0; i < columns.size(); i++) {
            int unit = units.get(i);
            long[] vals = valuesOf(unit);
            long current = currentValue(unit);
            int index = Math.max(0, Arrays.binarySearch(vals, current));
            String[] labels = new String[vals.length];
            for (int k = 0; k < vals.length; k++) {
                labels[k] = String.valueOf(formatter.format(this, unit, k, vals[k]));
            }
            values.set(i, vals);
            columns.get(i).setLabels(labels, index);
        }
    }

    private long[] valuesOf(int unit) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        switch (unit) {
            case YEAR:
                Calendar e = Calendar.getInstance();
                e.setTimeInMillis(end);
                return range(s.get(Calendar.YEAR), e.get(Calendar.YEAR));
            case MONTH:
                return range(1, 12);
            case DAY:
                return range(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH));
            case DATE:
                List<Long> days = new ArrayList<>();
                for (long day = dayStart(start); day <= end; ) {
                    days.add(day);
                    s.setTimeInMillis(day);
                    s.add(Calendar.DAY_OF_MONTH, 1);
                    day = s.getTimeInMillis();
                }
                long[] out = new long[days.size()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = days.get(i);
                }
                return out;
            case HOUR:
                return range(0, 23);
            default:
                return range(0, 59);
        }
    }

    private long currentValue(int unit) {
        switch (unit) {
            case YEAR:
                return selected.get(Calendar.YEAR);
            case MONTH:
                return selected.get(Calendar.MONTH) + 1;
            case DAY:
                return selected.get(Calendar.DAY_OF_MONTH);
            case DATE:
                return dayStart(selected.getTimeInMillis());
            case HOUR:
                return selected.get(Calendar.HOUR_OF_DAY);
            default:
                return selected.get(Calendar.MINUTE);
        }
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long[] range(int from, int to) {
        long[] out = new long[to - from + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = from + i;
        }
        return out;
    }
}
