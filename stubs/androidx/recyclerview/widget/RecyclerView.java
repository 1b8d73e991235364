/*
 * Stand-in for AndroidX's RecyclerView, which is not served here: a framework ListView that takes
 * its count from the Adapter, creates holders with onCreateViewHolder, binds them with
 * onBindViewHolder and recycles their rows.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                // Like RecyclerView without stable ids, the adapter's getItemId is not asked.
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused whatever its view type, because this adapter reports
                // one type, while RecyclerView keeps holders apart by getItemViewType.
                ViewHolder holder = row == null
                        ? adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
                        : (ViewHolder) row.getTag();
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
