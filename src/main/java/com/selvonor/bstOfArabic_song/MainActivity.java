/*
 * Sets up a ViewPager under a TabLayout with two pages: page 0 is a ListFragment showing the
 * songs_titles array, and page 1 is a new playFragment, each titled from a string resource.
 * getTabPosition reads the selected tab, so it needs onCreate to have run, because tabLayout is
 * set only there.
 */
package com.selvonor.bstOfArabic_song;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's start: tab 0 lists the songs that music_service plays, tab 1 is the player screen.
 */
public class MainActivity extends AppCompatActivity {
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 1 gets the song list, which with a count of 2 means
                // position 0.
                if (position == 1) {
                    return new playFragment();
                }
                ListFragment songsList = new ListFragment();
                songsList.setListAdapter(new ArrayAdapter<>(MainActivity.this,
                        android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.songs_titles)));
                return songsList;
            }

            @Override
            public int getCount() {
                // Must stay in step with the two cases handled by getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 1 ? R.string.tab_player : R.string.tab_songs);
            }
        });
        tabLayout = findViewById(R.id.tabs);
        // Builds the tabs from the adapter's page titles, so the adapter has to be set first.
        tabLayout.setupWithViewPager(pager);
    }

    public int getTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }
}
