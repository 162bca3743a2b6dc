/*
 * Shows each tag as a plain padded TextView built in code, with the tag string as its text. Clicks
 * report positions through ItemAdapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Tags (labels) as short texts in a row.
 */
public class TagAdapter extends ItemAdapter {

    public TagAdapter(Context context, List<String> tags) {
        super(context, tags);
    }

    @Override
    protected View createItemView(Context context) {
        TextView tag = new TextView(context);
        // The padding is in raw pixels, not dp.
        tag.setPadding(16, 4, 16, 4);
        return tag;
    }

    @Override
    protected void bindItem(View view, String tag) {
        ((TextView) view).setText(tag);
    }
}
