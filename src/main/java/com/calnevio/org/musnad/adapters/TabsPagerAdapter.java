/*
 * Pages through a list of hadiths in reverse order, building one PageFragment per page from a
 * fresh TextService lookup by id and titling each tab with the hadith number. Page i and its title
 * both map to list index count minus i minus one.
 */
package com.calnevio.org.musnad.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calnevio.org.musnad.activities.PageFragment;
import com.calnevio.org.musnad.data.TextService;
import com.calnevio.org.musnad.models.Hadith;

import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter
{
    private final TextService textService = new TextService();
    private final List<Hadith> hadithList;
    /**
     * Size taken once at construction for the reverse mapping, while getCount reads the live size.
     */
    private final Integer hadithCount;
    private final String chapterName;
    private final Context context;

    public TabsPagerAdapter(FragmentManager fm, List<Hadith> hadithList, String chapterName, Context context)
    {
        super(fm);
        this.hadithList = hadithList;
        this.hadithCount = hadithList.size();
        this.chapterName = chapterName;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i)
    {
        // With 5 hadiths, page 0 shows index 4 and page 4 shows index 0.
        Hadith hadith = hadithList.get(hadithCount-i-1);
        // The page gets the hadith fetched again by id rather than the list item itself, with the
        // chapter name passed alongside.
        return PageFragment.newInstance(textService.getHadithById(context,hadith.getId()),chapterName);
    }

    @Override
    public int getCount()
    {
        return hadithList.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        Hadith hadith = hadithList.get(hadithCount-position-1);
        return "حدیث  نمبر " + hadith.getHadithNumber();
    }
}
