/*
 * Tabbed base screen: a RadioGroup of tabs and a ViewPager filled by TabPagerAdapter, with
 * TabCheckedListener relaying tab changes. The fragment, tab-count and tab-checked hooks do
 * nothing in this class.
 */
package com.sd.wifilocating.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.sd.wifilocating.R;

import unnamed.TabCheckedListener;
import unnamed.TabPagerAdapter;

public class BaseTabActivity extends BaseActivity {
	private static final String logTag = BaseTabActivity.class.getSimpleName();

	protected ViewPager viewPager;

	private RadioGroup tabGroup;
	private TabPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_tab);
		initTabs();
	}

	protected void initTabs() {
		tabGroup = findViewById(R.id.group_tabs);
		tabGroup.setOnCheckedChangeListener(tabListener);

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());

		viewPager = this.findViewById(R.id.pager_tabs);
		// Asks parent views not to intercept touches on the pager.
		viewPager.requestDisallowInterceptTouchEvent(true);

		viewPager.setAdapter(pagerAdapter);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not recreate their fragments.
		viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * Field initialisers run at construction, so this listener already exists when onCreate calls
	 * initTabs, even though it is declared below.
	 */
	private RadioGroup.OnCheckedChangeListener tabListener = new TabCheckedListener(this);

	public Fragment getFragment(int index) {
		return null;
	}

	public void setFragment(int index, Fragment fragment) {

	}

	public void onTabChecked(RadioGroup radioGroup, int checkedId) {

	}

	public int getTabCount() {
		return 0;
	}
}
