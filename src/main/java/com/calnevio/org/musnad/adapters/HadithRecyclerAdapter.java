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
        // The click handler parses this exact "Hadith No. " prefix back out of the text. Changing
        // the label here stops rows from opening.
        holder.number.setText("Hadith No. " + hadithList.get(position).getHadithNumber().toString());
        holder.number.setTypeface(Util.getRobotoFont(context));
    }

    @Override
    public int getItemCount()
    {
        return hadithList.size();
    }

    /**
     * Static, so it cannot reach the list and recovers the number from the displayed text instead.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView number;

        ViewHolder(View view)
        {
            super(view);
            this.number = view.findViewById(R.id.number);
            view.setOnClickListener(view1 ->
            {
                number = view1.findViewById(R.id.number);
                Intent intent = new Intent(view1.getContext(), ViewActivity.class);
                // "Hadith No. 42" splits into "" and "42". Index 1 is the number sent as
                // "hadithNumber".
                intent.putExtra("hadithNumber", number.getText().toString().split("Hadith No. ")[1]);
                view1.getContext().startActivity(intent);
            });
        }
    }

}
