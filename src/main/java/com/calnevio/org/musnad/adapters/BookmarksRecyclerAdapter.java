/*
 * Shows a list of bookmarks as rows, looking up each bookmark's hadith through TextService when
 * the row is bound and printing its formatted chapter and hadith number in the selected Urdu font
 * and size. Rows whose hadith lookup returns null have their name hidden. The delete icon and the
 * name both carry the hadith id as tags, and the holder only finds its two views, setting no click
 * listeners itself.
 */
package com.calnevio.org.musnad.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevio.org.musnad.R;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.data.Util;
import com.calnevio.org.musnad.models.Bookmark;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder>
{
    private final Context context;
    /**
     * Used as given, not copied; getItemCount reads its live size, so the owner must call a notify
     * method after changing it.
     */
    private final List<Bookmark> bookmarks;

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks)
    {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public BookmarksRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_row, parent, false);
        return new BookmarksRecyclerAdapter.ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        TextService textService = new TextService();
        // A new TextService is made and queried by the bookmark's hadith id on every bind, so each
        // scroll back onto a row repeats the lookup.
        Hadith hadith = textService.getHadithById(context, bookmarks.get(position).getHadithId());
        if (hadith != null)
        {
            // Reset to visible because a recycled holder may have been hidden by an earlier
            // binding whose lookup returned null.
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(hadith.getFormattedChapter() + "  حدیث نمبر " + hadith.getHadithNumber());
            holder.name.setTypeface(Util.getSelectedUrduFont(context));
            // The hadith id is stored as a string on both views, so code holding either view can
            // read which hadith the row stands for.
            holder.image.setTag(hadith.getId().toString());
            holder.name.setTag(hadith.getId().toString());
            holder.name.setTextSize(Util.getUrduTextFontSize(context));
            holder.name.setTypeface(Util.getSelectedUrduFont(context));
        }
        else
        {
            //hide wrong data
            holder.name.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return bookmarks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView name;
        public final ImageView image;

        ViewHolder(View view)
        {
            super(view);
            name = view.findViewById(R.id.bookmark_name);
            image = view.findViewById(R.id.delete_bookmark);
        }
    }

}
