/*
 * Lists hadiths as rows labelled with their hadith number in the Roboto font, and opens
 * ViewActivity for the tapped hadith. Binding stores the row's Hadith object as the number view's
 * tag, and the static ViewHolder's click handler reads it back from there. A row's tag must
 * therefore be set by onBindViewHolder before that row can be tapped.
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

public class HadithRecyclerAdapter extends RecyclerView.Adapter<HadithRecyclerAdapter.ViewHolder>
{
    private final Context context;
    private final List<Hadith> hadithList;

    public HadithRecyclerAdapter(Context context, List<Hadith> hadithList)
    {
        this.context = context;
        this.hadithList = hadithList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hadith_row, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Calls toString on the hadith number, so a null number would throw here.
        holder.number.setText("Hadith No. " + hadithList.get(position).getHadithNumber().toString());
        holder.number.setTypeface(Util.getRobotoFont(context));
        // Set on every bind so a recycled holder's click opens the hadith it now shows, not one
        // from an earlier position.
        holder.number.setTag(hadithList.get(position));
    }

    @Override
    public int getItemCount()
    {
        return hadithList.size();
    }

    /**
     * Static, so it cannot reach the list and takes the row's hadith from the number view's tag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView number;

        ViewHolder(View view)
        {
            super(view);
            this.number = view.findViewById(R.id.number);
            view.setOnClickListener(v ->
            {
                // v is the row view the listener was attached to, so this finds the same number
                // view that the constructor stored.
                number = v.findViewById(R.id.number);
                Intent intent = new Intent(v.getContext(), ViewActivity.class);
                // The tag holds the Hadith set in onBindViewHolder; its id goes on as a string
                // under the same keys the list adapter uses.
                Hadith hadith = (Hadith) number.getTag();
                intent.putExtra("chapterName", hadith.getChapter());
                intent.putExtra("hadithId", hadith.getId().toString());
                v.getContext().startActivity(intent);
            });
        }
    }

}
