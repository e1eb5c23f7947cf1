/*
 * Lists hadiths as rows showing a running row number, the hadith number and the chapter title, all
 * sized from the user's Urdu text size. filterList swaps in a new list and redraws every row. The
 * click handler in the non-static ViewHolder reads that same field at tap time, so a tap resolves
 * against the list currently shown. Tapping a row opens ViewActivity on that hadith.
 */
package com.calnevio.org.musnad.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class HadithListRecyclerAdapter extends RecyclerView.Adapter<HadithListRecyclerAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because filterList replaces it; the caller's list is used directly rather than
     * copied.
     */
    private List<Hadith> hadithList;

    public HadithListRecyclerAdapter(Context context, List<Hadith> hadithList) {
        this.context = context;
        this.hadithList = hadithList;
    }

    /**
     * Takes the given list as the new data set instead of filtering in place; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void filterList(List<Hadith> hadithList) {
        this.hadithList = hadithList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hadith_list_item_layout, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Hadith hadith = hadithList.get(position);
        holder.name.setText("حدیث نمبر " + hadith.getHadithNumber());
        holder.name.setTypeface(Util.getSelectedUrduFont(context));
        // Sizes step down from the base Urdu size: with a base of 20 the name is 14, the row
        // number 16 and the chapter 20.
        int textSize = Util.getUrduTextFontSize(context) - 6;
        holder.name.setTextSize(textSize);

        // The row number is the position plus one, so after filtering it restarts at 1 and no
        // longer matches the hadith number.
        holder.number.setText("" + (position + 1));
        holder.number.setTypeface(Util.getMontserratFont(context));
        textSize = Util.getUrduTextFontSize(context) - 4;
        holder.number.setTextSize(textSize);

        // Colons are stripped from the chapter only for display; the click handler passes the
        // unstripped chapter text.
        holder.chapterName.setText(hadith.getChapter().replace(":", ""));
        holder.chapterName.setTypeface(Util.getSelectedUrduFont(context));
        textSize = Util.getUrduTextFontSize(context);
        holder.chapterName.setTextSize(textSize);
    }

    @Override
    public int getItemCount() {
        return hadithList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;
        final TextView chapterName;

        ViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.number = view.findViewById(R.id.number);
            this.chapterName = view.findViewById(R.id.subInfo);
            view.setOnClickListener(v -> {
                // A row tapped before a filtered list is laid out again has no position yet.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(v.getContext(), ViewActivity.class);
                // The chapter text and the hadith id (as a string) go under the keys ViewActivity
                // reads, "chapterName" and "hadithId".
                intent.putExtra("chapterName", hadithList.get(getAdapterPosition()).getChapter());
                intent.putExtra("hadithId", hadithList.get(getAdapterPosition()).getId().toString());
                v.getContext().startActivity(intent);
            });
        }
    }
}
