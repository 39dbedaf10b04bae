// Stand-in for Matisse's com.zhihu.matisse.filter.Filter: a rule that refuses some picked items.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Applied to each item of the picker's result whose type is in {@link #constraintTypes()}.
 */
public abstract class Filter {

    /**
     * The types this filter looks at.
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * @return null to accept the item, or why it is refused
     */
    public abstract IncapableCause filter(Context context, Item item);

    boolean applies(Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cause of the first filter that refuses the item, or null.
     */
    public static IncapableCause check(Iterable<Filter> filters, Context context, Item item) {
        for (Filter f : filters) {
            IncapableCause cause = f.applies(item) ? f.filter(context, item) : null;
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }
}
