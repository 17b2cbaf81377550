/*
 * Backs a pager with parallel lists of fragments and optional titles, added in order.
 * getItemPosition reports every page as changed, so after clearAll or new additions a
 * notifyDataSetChanged call rebuilds the pages from the lists.
 */
package sticker.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter
{
    public ArrayList<String> titles;
    public ArrayList<Fragment> fragments;

    public TitledFragmentAdapter(FragmentManager fm)
    {
        super(fm);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    /**
     * Every page is treated as removed on each refresh, so none is kept at its old position.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles line up with fragments only when every fragment is added with a title, or none
        // is.
        if(titles.size() > 0)
        {
            return titles.get(position);
        }
        return "";

    }

    public void addFragment(Fragment fragment)
    {
        fragments.add(fragment);
    }

    public void addFragment(Fragment fragment, String title)
    {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Returns the first exact match, or -1 when no title matches.
     */
    public int indexOfTitle(String title)
    {
        for(int i = 0; i < titles.size(); i++)
        {
            if(titles.get(i).equals(title))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Nothing is notified, so the pager must be refreshed after clearing.
     */
    public void clearAll()
    {
        titles.clear();
        fragments.clear();
    }
}
