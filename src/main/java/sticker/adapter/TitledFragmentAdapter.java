package sticker.adapter;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.m;

import java.util.ArrayList;

public class TitledFragmentAdapter extends m
{
    public ArrayList<String> titles;
    public ArrayList<Fragment> fragments;

    public TitledFragmentAdapter(h_2 fm)
    {
        super(fm);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public int a()
    {
        return fragments.size();
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE
        return -2;
    }

    @Override
    public Fragment c(int position)
    {
        return fragments.get(position);
    }

    @Override
    public CharSequence a(int position)
    {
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

    public void clearAll()
    {
        titles.clear();
        fragments.clear();
    }
}
