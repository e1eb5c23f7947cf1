/*
 * Lists chapters with a running number, the formatted topic and a line giving the volume and
 * hadith count, and opens ViewActivity at a chapter's first hadith when its row is tapped. Fonts
 * and the Urdu text size are read once in the constructor, so a later change to these settings
 * shows only in a newly built adapter. filterList swaps the chapter list, and the inner
 * ViewHolder's click handler reads that field at tap time, so taps resolve against the list on
 * screen.
 */
package com.calnevio.org.musnad.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.activities.ViewActivity;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Chapter;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> 
{
    /**
     * Not final because filterList replaces it; the given list is used directly rather than
     * copied.
     */
    private List<Chapter> chapters;
    private final Typeface urduFont;
    private final int urduFontSize;
    private final Typeface montserratFont;

    public MenuAdapter(Context context, List<Chapter> chapters) 
    {
        this.chapters = chapters;
        urduFont = Util.getSelectedUrduFont(context);
        // Base size for all three views; the number and sub-info lines step down from it.
        urduFontSize = Util.getUrduTextFontSize(context);
        montserratFont = Util.getMontserratFont(context);
    }

    public void filterList(List<Chapter> chapters)
    {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) 
    {
        Chapter chapter = chapters.get(position);
        holder.name.setText(chapter.getFormattedTopic());
        holder.name.setTypeface(urduFont);
        holder.name.setTextSize(urduFontSize);

        holder.number.setText("" + (position + 1));
        holder.number.setTypeface(montserratFont);
        // With a base size of 20 the topic is 20, the number 16 and the sub-info 14.
        holder.number.setTextSize(urduFontSize - 4);

        // The line reads the volume part, a dash, then the hadith count part, with the book value
        // and count appended as Chapter returns them.
        String bookInfo = " جلد " + chapter.getBook();
        String countInfo = chapter.getHadithCount() + " احادیث ";
        holder.subinfo.setText(bookInfo + " - " + countInfo);
        holder.subinfo.setTypeface(urduFont);
        holder.subinfo.setTextSize(urduFontSize - 6);
    }

    @Override
    public int getItemCount() 
    {
        return chapters.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder 
    {
        public final TextView name;
        public final TextView number;
        final TextView subinfo;

        ViewHolder(View view) 
        {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.number = view.findViewById(R.id.number);
            this.subinfo = view.findViewById(R.id.subInfo);
            view.setOnClickListener(v ->
            {
                // A row tapped before a filtered list is laid out again has no position yet.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(v.getContext(), ViewActivity.class);
                Chapter chapter = chapters.get(getAdapterPosition());
                // The raw topic is sent, not the formatted one shown in the row.
                intent.putExtra("chapterName", chapter.getTopic());
                // The chapter opens at its first hadith, whose id is sent as a string like the
                // other adapters' hadith ids.
                intent.putExtra("hadithId", chapter.getFirstHadithId().toString());
                v.getContext().startActivity(intent);
            });
        }
    }
}
